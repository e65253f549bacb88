/*
 * Stands in for the ride service's HTTP plumbing: errors as ErrorDto, JSON replies, reading a
 * request under the API path, and the app's URLs taken from its BuildConfig.
 */
package stubs.rideservice

import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.syrelio.core.network.NetworkFactory
import ru.syrelio.core.network.dto.ErrorDto
import ru.syrelio.core.network.dto.PointDto
import ru.syrelio.rider.BuildConfig

/** An answer given as an ErrorDto with [status]. */
internal class ApiException(
    val status: Int,
    val code: String,
    val detail: String,
    val retryAfter: Int? = null,
) : RuntimeException(detail) {
    fun reply() = ok(ErrorDto(code, detail, retryAfter = retryAfter), status)
}

internal fun invalid(detail: String) = ApiException(400, "invalid_request", detail)

internal fun notFound(detail: String) = ApiException(404, "not_found", detail)

internal fun conflict(code: String, detail: String) = ApiException(409, code, detail)

internal class Reply(private val status: Int, private val json: String?) {
    fun response(): MockResponse = MockResponse.Builder().code(status).apply {
        if (json != null) setHeader("Content-Type", "application/json; charset=utf-8").body(json)
    }.build()
}

internal inline fun <reified T> ok(value: T, status: Int = 200) =
    Reply(status, NetworkFactory.json.encodeToString(value))

/** The answer of a call that returns nothing, e.g. noContent(rides.decline(...)). */
internal fun noContent(@Suppress("UNUSED_PARAMETER") done: Unit) = Reply(204, null)

/** One request under the API path; POST rides/12/cancel has the route "POST rides/{id}/cancel". */
internal class Call(private val request: RecordedRequest, relativePath: String) {
    private val segments = relativePath.trim('/').split('/')
    val route = "${request.method} " + segments.joinToString("/") { segment ->
        if (segment.toLongOrNull() == null) segment else "{id}"
    }
    val bytes: ByteArray = request.body?.toByteArray() ?: ByteArray(0)

    /** The number in the path, as in rides/{id}. */
    val id: Long get() = segments.firstNotNullOf { it.toLongOrNull() }

    fun header(name: String): String? = request.headers[name]

    fun query(name: String): String? = request.url.queryParameter(name)

    fun int(name: String): Int? =
        query(name)?.let { it.toIntOrNull() ?: throw invalid("$name must be a whole number") }

    fun point(): PointDto = pointOrNull() ?: throw invalid("lat and lon are required")

    /** The lat and lon query parameters, or null unless both are there and in range. */
    fun pointOrNull(): PointDto? {
        val lat = query("lat")?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val lon = query("lon")?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        return if (lat != null && lon != null) PointDto(lat, lon) else null
    }

    inline fun <reified T> body(): T = try {
        NetworkFactory.json.decodeFromString<T>(bytes.decodeToString())
    } catch (e: IllegalArgumentException) {
        // SerializationException is an IllegalArgumentException too.
        throw invalid("Malformed body: ${e.message}")
    }
}

/** The app's URLs, read from its BuildConfig at run time, since they need not be constants. */
internal object AppUrls {
    val port: Int get() = url("API_BASE_URL").port
    val apiPath: String get() = url("API_BASE_URL").encodedPath
    val wsPath: String get() = url("WS_URL").encodedPath

    /** ws and wss parse as http and https, which keeps the path and the port. */
    private fun url(field: String): HttpUrl {
        val url = BuildConfig::class.java.getField(field).get(null) as String
        return url.replaceFirst(Regex("^ws"), "http").toHttpUrl()
    }
}

internal fun log(message: String) = println("[ride-service] $message")

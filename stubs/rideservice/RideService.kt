/*
 * Stands in for the ride service the app talks to: one mockwebserver3 server on 127.0.0.1 whose
 * dispatcher answers the REST calls of core/network/api under the path of BuildConfig.API_BASE_URL
 * and upgrades the WebSocket at the path of BuildConfig.WS_URL. The state lives in memory as long
 * as the RideService object does, so a stopped service started again keeps accounts and rides.
 * main starts it on its own; tests and the app's start command make a RideService and start it.
 */
package stubs.rideservice

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.model.RideStatus.COMPLETED
import ru.syrelio.core.model.RideStatus.DRIVER_ARRIVED
import ru.syrelio.core.model.RideStatus.DRIVER_ASSIGNED
import ru.syrelio.core.model.RideStatus.IN_PROGRESS
import ru.syrelio.core.model.Role
import ru.syrelio.core.network.dto.CancelRideBody
import ru.syrelio.core.network.dto.EstimateBody
import ru.syrelio.core.network.dto.LogoutBody
import ru.syrelio.core.network.dto.RefreshBody
import ru.syrelio.core.network.dto.TrackPointsBody

/**
 * How the stand-in behaves; times are in seconds. The port defaults to the one of the app's
 * BuildConfig.API_BASE_URL; 0 takes a free port, which restarts then keep.
 */
data class Settings(
    val port: Int = AppUrls.port,
    val accessTokenTtlSeconds: Long = 15 * 60,
    val searchTimeoutSeconds: Long = 60,
    val resendAfterSeconds: Int = 60,
    val codeTtlSeconds: Int = 5 * 60,
    val codeLength: Int = 6,
    val maxCodeAttempts: Int = 5,
)

class RideService(val settings: Settings = Settings()) {
    /** Guards all state: every request, socket handshake and search timeout runs under it. */
    private val lock = Any()
    private val accounts = Accounts(settings)
    private val geo = Geo.load(DATA)
    private val sockets = Sockets()
    private val rides = Rides(settings, accounts, geo, sockets, timer, lock)
    private val apiPath = AppUrls.apiPath
    private val wsPath = AppUrls.wsPath
    private var server: MockWebServer? = null

    @Volatile
    private var port = settings.port

    /** Where the REST calls go, ending in a slash, e.g. http://127.0.0.1:18080/api/v1/. */
    val baseUrl: String get() = "http://$HOST:$port$apiPath"

    /** Where the socket connects, e.g. ws://127.0.0.1:18080/ws/ (the app appends ?token=). */
    val wsUrl: String get() = "ws://$HOST:$port$wsPath"

    /** Starts listening on 127.0.0.1; does nothing while already started. */
    @Synchronized
    fun start() {
        if (server != null) return
        val host = InetAddress.getByName(HOST)
        // MockWebServer binds port 0 without SO_REUSEADDR, which would keep a restart off the port
        // while old connections linger, so a free port is picked here and kept from then on.
        if (port == 0) port = ServerSocket(0, 1, host).use { it.localPort }
        val started = MockWebServer()
        started.dispatcher = Router()
        started.start(host, port)
        server = started
        log("listening on $baseUrl, socket at $wsUrl")
    }

    /** Stops listening, which drops every connection and socket; the state stays for [start]. */
    @Synchronized
    fun stop() {
        server?.close()
        server = null
        sockets.clear()
    }

    /** The last code made for [phone], as the log printed it. */
    fun lastCode(phone: String): String? = synchronized(lock) { accounts.lastCode(phone) }

    private inner class Router : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.url.encodedPath
            return try {
                when {
                    path.trimEnd('/') == wsPath.trimEnd('/') && request.headers["Upgrade"] != null -> {
                        val token = request.url.queryParameter("token")
                        sockets.upgrade(synchronized(lock) { accounts.userIdOf(token) })
                    }
                    path.startsWith(apiPath) -> {
                        val call = Call(request, path.removePrefix(apiPath))
                        synchronized(lock) { route(call) }.response()
                    }
                    else -> throw notFound("No such path $path")
                }
            } catch (e: ApiException) {
                e.reply().response()
            } catch (e: RuntimeException) {
                log("failed on ${request.requestLine}: $e")
                ApiException(500, "server_error", e.toString()).reply().response()
            }
        }
    }

    private fun route(call: Call): Reply = when (call.route) {
        "POST auth/otp/request" -> ok(accounts.requestOtp(call.body()))
        "POST auth/otp/verify" -> ok(accounts.verifyOtp(call.body()))
        "POST auth/refresh" -> ok(accounts.refresh(call.body<RefreshBody>().refresh))
        "POST auth/logout" -> noContent(accounts.logout(user(call), call.body<LogoutBody>().refresh))

        "GET me" -> ok(accounts.me(user(call)))
        "PATCH me" -> ok(accounts.updateMe(user(call), call.body()))

        "GET geo/search" -> ok(geo.search(call.query("q").orEmpty(), call.pointOrNull()))
        "GET geo/reverse" -> ok(geo.reverse(call.point()))
        "GET geo/nearby-cars" -> ok(geo.nearbyCars(call.point(), call.int("radius_m") ?: DEFAULT_RADIUS_M))
        "GET geo/zones" -> ok(geo.zones())
        "POST rides/estimate" -> call.body<EstimateBody>().let { ok(geo.estimate(it.pickup, it.dropoff)) }

        "POST rides" -> createRide(call)
        "GET rides" -> {
            val page = rides.history(user(call), call.int("limit") ?: DEFAULT_PAGE, call.int("offset") ?: 0)
            ok(page.map(rides::dto))
        }
        "GET rides/current" -> ok(rides.dto(rides.current(user(call))))
        "GET rides/{id}" -> ok(rides.dto(rides.get(user(call), call.id)))
        "POST rides/{id}/cancel" -> {
            val reason = call.body<CancelRideBody>().reason
            ok(rides.dto(rides.cancel(role(call, Role.RIDER), call.id, reason)))
        }
        "POST rides/{id}/rating" -> ok(rides.rate(role(call, Role.RIDER), call.id, call.body()), 201)

        "POST driver/offers/{id}/accept" -> ok(rides.dto(rides.accept(role(call, Role.DRIVER), call.id)))
        "POST driver/offers/{id}/decline" -> noContent(rides.decline(role(call, Role.DRIVER), call.id))
        "POST rides/{id}/arrived" -> step(call, DRIVER_ASSIGNED, DRIVER_ARRIVED)
        "POST rides/{id}/start" -> step(call, DRIVER_ARRIVED, IN_PROGRESS)
        "POST rides/{id}/complete" -> step(call, IN_PROGRESS, COMPLETED)
        "POST rides/{id}/track" -> {
            val points = call.body<TrackPointsBody>().points
            noContent(rides.track(role(call, Role.DRIVER), call.id, points))
        }

        "GET driver/vehicle" -> ok(role(call, Role.DRIVER).vehicle ?: throw notFound("No vehicle on file"))
        "PUT driver/vehicle" -> ok(accounts.saveVehicle(role(call, Role.DRIVER), call.body()))
        "GET driver/documents" -> ok(role(call, Role.DRIVER).documents.toList())
        "POST driver/documents" -> uploadDocument(call)
        "GET driver/shift" -> ok(accounts.shiftDto(accounts.openShift(role(call, Role.DRIVER))))
        "POST driver/shift/start" -> {
            val shift = accounts.startShift(role(call, Role.DRIVER))
            rides.offerSearchingRides()
            ok(accounts.shiftDto(shift))
        }
        "POST driver/shift/end" -> ok(accounts.shiftDto(accounts.endShift(role(call, Role.DRIVER))))

        else -> throw notFound("No route ${call.route}")
    }

    /** The same Idempotency-Key from the same rider gives back the ride it made, as it is now. */
    private fun createRide(call: Call): Reply {
        val rider = role(call, Role.RIDER)
        val key = call.header("Idempotency-Key")?.takeIf { it.isNotBlank() }
            ?: throw invalid("The Idempotency-Key header is required")
        rides.byKey(rider, key)?.let { return ok(rides.dto(it)) }
        return ok(rides.dto(rides.create(rider, key, call.body())), 201)
    }

    private fun step(call: Call, from: RideStatus, to: RideStatus): Reply =
        ok(rides.dto(rides.step(role(call, Role.DRIVER), call.id, from, to)))

    /** Reads the multipart form of DriverApi.uploadDocument: a text part type and a part file. */
    private fun uploadDocument(call: Call): Reply {
        val driver = role(call, Role.DRIVER)
        val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw invalid("Expected a multipart/form-data body")
        var type: String? = null
        var file: ByteArray? = null
        try {
            MultipartReader(Buffer().write(call.bytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    when (PART_NAME.find(disposition)?.groupValues?.get(1)) {
                        "type" -> type = part.body.readUtf8()
                        "file" -> file = part.body.readByteArray()
                    }
                }
            }
        } catch (e: IOException) {
            throw invalid("Malformed multipart body: ${e.message}")
        }
        return ok(accounts.addDocument(driver, type, file), 201)
    }

    private fun user(call: Call): Account = accounts.authenticate(call.header("Authorization"))

    private fun role(call: Call, role: Role): Account = user(call).takeIf { it.role == role }
        ?: throw ApiException(403, "permission_denied", "Only a ${role.wire} may do this")

    companion object {
        private const val HOST = "127.0.0.1"
        private const val DATA = "/ride-service-data.json"
        private const val DEFAULT_RADIUS_M = 3000
        private const val DEFAULT_PAGE = 20
        private val PART_NAME = Regex("""(?:^|;)\s*name="([^"]*)"""")

        /** One daemon thread runs the search timeouts of every instance. */
        private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
            Thread(task, "ride-service-timer").apply { isDaemon = true }
        }
    }
}

/**
 * Starts the stand-in until the process ends, with optional --port=18080 --access-token-ttl=900
 * --search-timeout=60 --resend-after=60; it prints its address and each code it makes.
 */
fun main(args: Array<String>) {
    val options = args.associate { arg ->
        val parts = arg.removePrefix("--").split('=', limit = 2)
        parts[0] to (parts.getOrNull(1)?.toLongOrNull() ?: error("Expected --name=number, got $arg"))
    }
    val unknown = options.keys - setOf("port", "access-token-ttl", "search-timeout", "resend-after")
    require(unknown.isEmpty()) { "Unknown options $unknown" }
    val defaults = Settings()
    val service = RideService(
        Settings(
            port = options["port"]?.toInt() ?: defaults.port,
            accessTokenTtlSeconds = options["access-token-ttl"] ?: defaults.accessTokenTtlSeconds,
            searchTimeoutSeconds = options["search-timeout"] ?: defaults.searchTimeoutSeconds,
            resendAfterSeconds = options["resend-after"]?.toInt() ?: defaults.resendAfterSeconds,
        ),
    )
    Runtime.getRuntime().addShutdownHook(Thread(service::stop))
    service.start()
    Thread.currentThread().join()
}

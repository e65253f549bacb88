/*
 * Converts any Throwable into the domain AppError. An AppError passes through unchanged, an
 * IOException becomes Network, and anything unrecognised becomes Unexpected. An HttpException has
 * its error body decoded as ErrorDto with the shared NetworkFactory.json. A 401 becomes
 * SessionExpired, and every other status becomes Api, with fallbacks wherever the body gave
 * nothing.
 */
package ru.syrelio.core.network

import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException
import ru.syrelio.core.model.AppError
import ru.syrelio.core.network.dto.ErrorDto

private const val HTTP_UNAUTHORIZED = 401
/**
 * Коды ошибок, при которых ответ 401 означает истёкшую сессию.
 */
private val SESSION_CODES = setOf("token_not_valid", "not_authenticated", "user_inactive")

/** Нормализует любую ошибку прослойки в доменный [AppError]. */
fun Throwable.toAppError(): AppError = when (this) {
    is AppError -> this
    is HttpException -> toApiError()
    is IOException -> AppError.Network(this)
    else -> AppError.Unexpected(this)
}

private fun HttpException.toApiError(): AppError {
    val status = code()
    val body = response()?.errorBody()?.string().orEmpty()
    // Both decode exception types map to null, so a malformed or non-JSON body falls back to the
    // defaults below instead of throwing.
    val parsed = try {
        NetworkFactory.json.decodeFromString<ErrorDto>(body)
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    // 401 без разобранного тела или с кодом из SESSION_CODES - истёкшая сессия.
    if (status == HTTP_UNAUTHORIZED && (parsed == null || parsed.code in SESSION_CODES)) {
        return AppError.SessionExpired()
    }

    // Example: a 502 whose body does not parse gives code "http_502", the HttpException message,
    // null retryAfterSeconds and an empty fields map.
    return AppError.Api(
        code = parsed?.code ?: "http_$status",
        detail = parsed?.detail ?: message(),
        httpStatus = status,
        retryAfterSeconds = parsed?.retryAfter,
        fields = parsed?.fields?.toFieldCodes().orEmpty(),
    )
}

/**
 * Keeps each field key and collects the "code" of every object in its array, e.g.
 * {"phone":[{"code":"invalid"}]} gives phone to [invalid]. A value that is not an array becomes an
 * empty list, and elements without "code" are dropped.
 */
private fun kotlinx.serialization.json.JsonObject.toFieldCodes(): Map<String, List<String>> =
    mapValues { (_, value) ->
        (value as? JsonArray).orEmpty().mapNotNull {
            (it as? JsonObject)?.get("code")?.jsonPrimitive?.content
        }
    }

/*
 * Refreshes the access/refresh token pair against `/auth/refresh` and records the outcome in the
 * `TokenStore`. `refresh` holds the global `REFRESH_LOCK` and checks whether the access token that
 * failed is still the stored one. Only then does it call `executeRefresh`, which posts the refresh
 * token as JSON and maps the HTTP response to a `RefreshResult`. Success saves the new pair,
 * Rejected clears the store, and Unavailable becomes an `IOException`. Callers therefore see new
 * tokens, null (signed out) or a transport error.
 */
package ru.syrelio.core.network.auth

import java.io.IOException

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import ru.syrelio.core.network.NetworkConfig
import ru.syrelio.core.network.dto.RefreshBody
import ru.syrelio.core.network.dto.TokenPairDto

/** Сериализовано через [REFRESH_LOCK]: конкурентные 401 не устроят гонку ротации. */
class TokenRefresher(
    private val store: TokenStore,
    private val refreshClient: OkHttpClient,
    private val config: NetworkConfig,
    private val json: Json,
) {
    /**
     * Blocks the calling thread; returns the pair to retry with, or null when there is no session
     * or the refresh token was rejected.
     */
    fun refresh(failedAccess: String): AuthTokens? = synchronized(REFRESH_LOCK) {
        // With no stored pair the user is signed out, so there is nothing to refresh.
        val current = store.tokens.value ?: return null
        if (current.access != failedAccess) {
            // Другой вызывающий уже сменил токены — просто используем новые.
            return current
        }
        when (val result = executeRefresh(current.refresh, refreshClient, config, json)) {
            is RefreshResult.Success -> {
                // `runBlocking` waits for `save` before the lock is released, so the next waiting
                // caller reads the new pair at the top and returns early without a second network
                // call.
                runBlocking { store.save(result.tokens) }
                result.tokens
            }
            // A 400 or 401 from the refresh endpoint ends the session, so the stored pair is
            // dropped.
            RefreshResult.Rejected -> {
                runBlocking { store.clear() }
                null
            }
            // Stored tokens are kept, so a later call can retry once the endpoint responds again.
            RefreshResult.Unavailable -> throw IOException("Refresh endpoint is unavailable")
        }
    }
}

/**
 * Top-level so that every `TokenRefresher` instance, including the one built for WebSocket,
 * serializes on the same lock.
 */
val REFRESH_LOCK = Any()
const val HTTP_BAD_REQUEST = 400
const val HTTP_UNAUTHORIZED = 401
val REFRESH_JSON = "application/json".toMediaType()

fun executeRefresh(
    refreshToken: String,
    refreshClient: OkHttpClient,
    config: NetworkConfig,
    json: Json,
): RefreshResult {
    val body = json.encodeToString(RefreshBody.serializer(), RefreshBody(refreshToken))
        .toRequestBody(REFRESH_JSON)
    // `trimEnd` prevents a double slash: a base of "x/api/" and one of "x/api" both give
    // "x/api/auth/refresh".
    val request = Request.Builder()
        .url(config.apiBaseUrl.trimEnd('/') + "/auth/refresh")
        .post(body)
        .build()
    return try {
        // `use` closes the response in every branch of the `when`.
        refreshClient.newCall(request).execute().use { response ->
            when {
                response.isSuccessful -> {
                    val parsed = json.decodeFromString(
                        TokenPairDto.serializer(),
                        response.body.string(),
                    )
                    RefreshResult.Success(AuthTokens(parsed.access, parsed.refresh))
                }
                // For example, 401 gives Rejected while 503 or 500 gives Unavailable.
                response.code == HTTP_UNAUTHORIZED || response.code == HTTP_BAD_REQUEST ->
                    RefreshResult.Rejected
                else -> RefreshResult.Unavailable
            }
        }
    } catch (e: IOException) {
        // Network failures never count as rejection, so going offline does not sign the user out.
        RefreshResult.Unavailable
    } catch (e: SerializationException) {
        // A success status whose body is no token pair (a captive portal, say) is no answer either.
        RefreshResult.Unavailable
    }
}

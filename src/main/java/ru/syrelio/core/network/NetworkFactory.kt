/*
 * Assembles the network stack: one Json instance, OkHttp clients and Retrofit. wsOkHttp reuses
 * okHttp's timeouts and logging but drops auth and removes the read timeout. ErrorMapping also
 * decodes error bodies with this json.
 */
package ru.syrelio.core.network

import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Фабрика сетевого стека: собирает `Json`, `OkHttp` и `Retrofit`.
 */
object NetworkFactory {

    private const val TIMEOUT_SECONDS = 15L
    private const val UPLOAD_TIMEOUT_SECONDS = 60L

    /**
     * Unknown server fields are ignored. With explicitNulls off, absent properties decode as null
     * and null ones are omitted when encoding. encodeDefaults still writes default values.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
    }

    /**
     * Connect and read time out after 15 s, while writes get 60 s for uploads. The auth
     * interceptor is added before the logger, so BASIC logging sees the request after auth has
     * touched it.
     */
    fun okHttp(
        debugLogging: Boolean,
        authInterceptor: Interceptor? = null,
        authenticator: Authenticator? = null,
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .apply {
            authInterceptor?.let(::addInterceptor)
            authenticator?.let(::authenticator)
            if (debugLogging) {
                addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            }
        }
        .build()

    /**
     * Клиент для WebSocket: без auth-перехватчика и authenticator.
     */
    fun wsOkHttp(debugLogging: Boolean): OkHttpClient =
        okHttp(debugLogging).newBuilder()
            .readTimeout(0, TimeUnit.MILLISECONDS)   // без таймаута чтения
            .build()

    /**
     * Retrofit requires the apiBaseUrl to end with a slash and throws otherwise.
     */
    fun retrofit(config: NetworkConfig, client: OkHttpClient, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(config.apiBaseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
}

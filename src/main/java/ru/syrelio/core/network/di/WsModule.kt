/*
 * Dagger wiring for the WebSocket client: a separately built OkHttpClient and a `WsClient` that
 * obtains its access token through a suspend lambda. A forced request runs a `TokenRefresher` that
 * shares the refresh client and the global `REFRESH_LOCK` with the HTTP path.
 */
package ru.syrelio.core.network.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

import ru.syrelio.core.network.NetworkConfig
import ru.syrelio.core.network.NetworkFactory
import ru.syrelio.core.network.auth.TokenRefresher
import ru.syrelio.core.network.auth.TokenStore
import ru.syrelio.core.network.di.NetworkModule.REFRESH_CLIENT
import ru.syrelio.core.network.ws.WsClient

/**
 * WebSocket: свой OkHttpClient **без** AuthInterceptor и [WsClient], которому
 * access-токен выдаётся лямбдой; при принудительном запросе токен сначала обновляется.
 */
@Module
@InstallIn(SingletonComponent::class)
object WsModule {

    /**
     * Private, so only this module can request this named client.
     */
    private const val WS_CLIENT = "ws"

    @Provides
    @Singleton
    @Named(WS_CLIENT)
    fun wsClient(config: NetworkConfig): OkHttpClient =
        NetworkFactory.wsOkHttp(config.debugLogging)

    @Provides
    @Singleton
    fun webSocket(
        config: NetworkConfig,
        store: TokenStore,
        @Named(REFRESH_CLIENT) refreshClient: OkHttpClient,
        @Named(WS_CLIENT) wsClient: OkHttpClient,
        json: Json,
    ): WsClient {
        val refresher = TokenRefresher(store, refreshClient, config, json)
        // With force, the current access token is passed as the failed one; if the HTTP path
        // already rotated it, `refresh` returns the new pair without a network call. Returns null
        // when signed out or rejected, and an unavailable endpoint throws `IOException` from the
        // lambda.
        val ticketProvider: suspend (Boolean) -> String? = provider@{ force ->
            val current = store.tokens.value ?: return@provider null
            if (force) {
                refresher.refresh(current.access)?.access
            } else {
                current.access
            }
        }
        // `SupervisorJob` keeps one failing child coroutine from cancelling the others in the
        // client's scope.
        return WsClient(
            CoroutineScope(SupervisorJob() + Dispatchers.Default),
            wsClient,
            config,
            ticketProvider,
        )
    }
}

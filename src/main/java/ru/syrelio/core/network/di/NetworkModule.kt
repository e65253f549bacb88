/*
 * Dagger module for the singleton HTTP stack. One `Json` instance is shared by the refresh call,
 * the authenticator and Retrofit. The refresh client is built with only the logging flag and
 * injected by name into `TokenAuthenticator`, so refresh requests never pass through the auth
 * interceptor or authenticator themselves. The unnamed client feeds the single Retrofit, and every
 * API interface is created from that Retrofit.
 */
package ru.syrelio.core.network.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.syrelio.core.network.NetworkConfig
import ru.syrelio.core.network.NetworkFactory
import ru.syrelio.core.network.api.AuthApi
import ru.syrelio.core.network.api.DriverApi
import ru.syrelio.core.network.api.GeoApi
import ru.syrelio.core.network.api.PricingApi
import ru.syrelio.core.network.api.ProfileApi
import ru.syrelio.core.network.api.RideApi
import ru.syrelio.core.network.auth.AuthInterceptor
import ru.syrelio.core.network.auth.TokenAuthenticator
import ru.syrelio.core.network.auth.TokenStore

/**
 * Сетевой стек singleton-уровня: клиент с авторизацией ([AuthInterceptor] +
 * [TokenAuthenticator]) и Retrofit на весь API. Второй клиент ([REFRESH_CLIENT]) —
 * голый, без авторизации: им [TokenRefresher] ходит на `/auth/refresh`.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Public because `WsModule` uses it too, so both modules receive the same singleton refresh
     * client.
     */
    const val REFRESH_CLIENT = "refresh"

    @Provides
    @Singleton
    fun json(): Json = NetworkFactory.json

    @Provides
    @Singleton
    @Named(REFRESH_CLIENT)
    fun refreshClient(config: NetworkConfig): OkHttpClient =
        NetworkFactory.okHttp(config.debugLogging)

    /**
     * Unqualified, so this authorized client is the default `OkHttpClient` wherever no name is
     * given, including `retrofit` below.
     */
    @Provides
    @Singleton
    fun okHttp(
        config: NetworkConfig,
        store: TokenStore,
        @Named(REFRESH_CLIENT) refreshClient: OkHttpClient,
        json: Json,
    ): OkHttpClient = NetworkFactory.okHttp(
        config.debugLogging,
        AuthInterceptor(store),
        TokenAuthenticator(store, refreshClient, config, json),
    )

    @Provides
    @Singleton
    fun retrofit(config: NetworkConfig, client: OkHttpClient, json: Json): Retrofit =
        NetworkFactory.retrofit(config, client, json)

    /**
     * The API providers are unscoped: each injection calls `retrofit.create` again, while the
     * Retrofit itself stays a singleton.
     */
    @Provides fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides fun profileApi(retrofit: Retrofit): ProfileApi =
        retrofit.create(ProfileApi::class.java)
    @Provides fun driverApi(retrofit: Retrofit): DriverApi =
        retrofit.create(DriverApi::class.java)
    @Provides fun geoApi(retrofit: Retrofit): GeoApi = retrofit.create(GeoApi::class.java)
    @Provides fun pricingApi(retrofit: Retrofit): PricingApi =
        retrofit.create(PricingApi::class.java)
    @Provides fun rideApi(retrofit: Retrofit): RideApi = retrofit.create(RideApi::class.java)
}

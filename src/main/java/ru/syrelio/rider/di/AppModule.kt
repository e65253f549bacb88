/*
 * Dagger supplies the rider app's fixed configuration from constant factory methods. Only the
 * network config carries @Singleton, so one instance is kept per component, while styles, camera
 * and app kind are built anew on each injection.
 */
package ru.syrelio.rider.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import ru.syrelio.core.map.MapCamera
import ru.syrelio.core.map.MapStyles
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.network.NetworkConfig
import ru.syrelio.rider.BuildConfig

/**
 * Rider application bindings: the [AppKind], the [NetworkConfig], the map styles and the
 * default camera.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object AppModule {

    @Provides
    fun appKind(): AppKind = AppKind.RIDER

    /**
     * Logging follows BuildConfig.DEBUG, so it is on in debug builds and off in release builds.
     */
    @Provides
    @Singleton
    fun networkConfig(): NetworkConfig = NetworkConfig(
        apiBaseUrl = BuildConfig.API_BASE_URL,
        wsUrl = BuildConfig.WS_URL,
        debugLogging = BuildConfig.DEBUG,
    )

    /**
     * Both style URLs share one endpoint and differ only in the theme query parameter.
     */
    @Provides
    fun mapStyles(): MapStyles = MapStyles(
        light = "https://service.example/api/v1/map/style?theme=light",
        dark = "https://service.example/api/v1/map/style?theme=dark",
    )

    /**
     * Only target is given, so any other camera fields keep their defaults.
     */
    @Provides
    fun defaultCamera(): MapCamera =
        MapCamera(target = GeoPoint(BuildConfig.DEFAULT_LAT, BuildConfig.DEFAULT_LON))
}

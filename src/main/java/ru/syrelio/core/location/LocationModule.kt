/*
 * Dagger module so that injecting LocationClient yields a SystemLocationClient.
 */
package ru.syrelio.core.location

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Биндит [SystemLocationClient] как [LocationClient].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LocationModule {
    @Binds
    abstract fun locationClient(impl: SystemLocationClient): LocationClient
}

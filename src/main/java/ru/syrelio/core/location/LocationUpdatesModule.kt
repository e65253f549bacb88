/*
 * Dagger module so that injecting LocationUpdates yields a PlatformLocationUpdates.
 */
package ru.syrelio.core.location

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Биндит [PlatformLocationUpdates] как [LocationUpdates].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LocationUpdatesModule {
    @Binds
    abstract fun locationUpdates(impl: PlatformLocationUpdates): LocationUpdates
}

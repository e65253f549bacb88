/*
 * Dagger module so that injecting LocationUpdates yields a PlatformLocationUpdates.
 */
package ru.syrelio.core.location

import dagger.Binds
import dagger.Module

/**
 * Биндит [PlatformLocationUpdates] как [LocationUpdates].
 */
@Module
abstract class LocationUpdatesModule {
    @Binds
    abstract fun locationUpdates(impl: PlatformLocationUpdates): LocationUpdates
}

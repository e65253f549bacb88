/*
 * Dagger module so that injecting LocationClient yields a SystemLocationClient.
 */
package ru.syrelio.core.location

import dagger.Binds
import dagger.Module

/**
 * Биндит [SystemLocationClient] как [LocationClient].
 */
@Module
abstract class LocationModule {
    @Binds
    abstract fun locationClient(impl: SystemLocationClient): LocationClient
}

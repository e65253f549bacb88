/*
 * Dagger hands out WsClientRideSocket wherever RideSocket is injected, so Dagger must be able to
 * build WsClientRideSocket itself.
 */
package ru.syrelio.rider.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.syrelio.rider.order.RideSocket
import ru.syrelio.rider.order.WsClientRideSocket

@Module
@InstallIn(SingletonComponent::class)
internal abstract class RideSocketModule {

    @Binds
    abstract fun rideSocket(impl: WsClientRideSocket): RideSocket
}

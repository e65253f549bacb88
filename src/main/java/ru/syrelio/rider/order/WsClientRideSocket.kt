/*
 * Binds RideSocket to the injected WsClient and exposes the client's own flow objects rather than
 * new ones, so every collector sees the same streams.
 */
package ru.syrelio.rider.order

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.syrelio.core.network.ws.WsClient
import ru.syrelio.core.network.ws.WsEvent

/** RideSocket delegating straight to WsClient. */
@Singleton
class WsClientRideSocket @Inject constructor(
    private val client: WsClient,
) : RideSocket {
    /**
     * Read once at construction, so this keeps whichever flow instance the client held at that
     * moment.
     */
    override val events: SharedFlow<WsEvent> = client.events
    override val connectionId: StateFlow<Int> = client.connectionId
    /**
     * Being a singleton, every holder's start and stop calls reach the same shared client.
     */
    override fun start() = client.start()
    override fun stop() = client.stop()
}

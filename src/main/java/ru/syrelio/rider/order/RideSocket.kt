/*
 * Hides the live-ride socket behind an interface; events is a shared stream, and connectionId
 * always holds a current value.
 */
package ru.syrelio.rider.order

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.syrelio.core.network.ws.WsEvent

/**
 * Thin facade over WsClient for live-ride events.
 */
interface RideSocket {
    val events: SharedFlow<WsEvent>
    val connectionId: StateFlow<Int>
    fun start()
    fun stop()
}

/*
 * Closed set of connection states, where only Reconnecting carries data, its attempt count.
 */
package ru.syrelio.core.network.ws

sealed interface WsState {
    data object Idle : WsState
    data object Connecting : WsState
    data object Connected : WsState
    data class Reconnecting(val attempt: Int) : WsState
    data object Stopped : WsState
    data object LoggedOut : WsState
}

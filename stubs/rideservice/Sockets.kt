/*
 * Stands in for the ride service's WebSocket: one upgrade per connection, kept per account while
 * open, and server events written as {"type","seq","data"} frames with seq counting per socket.
 */
package stubs.rideservice

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import mockwebserver3.MockResponse
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class Sockets {
    private class Channel(val socket: WebSocket) {
        val seq = AtomicInteger()
    }

    private val open = ConcurrentHashMap<Long, MutableSet<Channel>>()

    /**
     * Upgrades the request; a socket without an account (the token was missing, unknown or
     * expired) is closed at once with [CLOSE_BAD_TOKEN]. Frames from the app (ping) are accepted
     * and need no answer.
     */
    fun upgrade(userId: Long?): MockResponse = MockResponse.Builder().webSocketUpgrade(
        object : WebSocketListener() {
            @Volatile
            private var channel: Channel? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (userId == null) {
                    webSocket.close(CLOSE_BAD_TOKEN, "token_not_valid")
                    return
                }
                channel = Channel(webSocket).also {
                    open.computeIfAbsent(userId) { ConcurrentHashMap.newKeySet() }.add(it)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(CLOSE_NORMAL, null)
                forget()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget()

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget()

            private fun forget() {
                val channel = channel ?: return
                open[userId]?.remove(channel)
            }
        },
    ).build()

    fun send(userId: Long, type: String, data: Map<String, Any>) {
        val payload = JsonObject(data.mapValues { (_, value) ->
            if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString())
        })
        open[userId]?.forEach { channel ->
            val seq = channel.seq.incrementAndGet()
            val frame = mapOf("type" to JsonPrimitive(type), "seq" to JsonPrimitive(seq), "data" to payload)
            channel.socket.send(JsonObject(frame).toString())
        }
    }

    /** Forgets every socket, once the stopped server has dropped their connections. */
    fun clear() = open.clear()

    private companion object {
        const val CLOSE_NORMAL = 1000
        const val CLOSE_BAD_TOKEN = 4004
    }
}

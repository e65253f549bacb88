/*
 * Keeps one reconnecting WebSocket to the configured URL and turns its text frames into a hot
 * stream of parsed events, alongside a lifecycle state and a counter of opened sockets. start
 * launches run in the owner's scope. run loops through a backoff wait, a token fetch and a call to
 * connectOnce, and uses the close code it gets back to decide the next delay. connectOnce waits
 * for the handshake, then runs a writer that drains the shared outgoing queue and a pinger until
 * the listener reports the close. OkHttp listener callbacks talk to the coroutine side only
 * through two CompletableDeferreds and the event flow.
 */
package ru.syrelio.core.network.ws

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.syrelio.core.network.NetworkConfig
import ru.syrelio.core.network.NetworkFactory

/**
 * The WebSocket channel as the UI sees it: a stream of [events], a [state] and the live
 * connection's [connectionId].
 *
 * The client connects, carries the `{type, seq, data}` wire, sends the idle `ping`, and reconnects
 * with exponential backoff — re-reading the access token on every attempt.
 *
 * Server events are **not** deduplicated: two deliveries of the same offer are both delivered.
 *
 * @param scope the owner's scope. Cancelling it tears the client down.
 * @param client the WebSocket-configured [OkHttpClient].
 * @param config base URL + endpoint paths; [NetworkConfig.wsUrl] is the connect URL.
 * @param accessToken supplies the token to sign the handshake with, or `null` for "nothing stored
 *   to authorize with" (signed out). `forceRefresh` is `true` on a reconnect that follows a 4004.
 *   An [IOException] from it counts as a failed attempt and is retried with backoff. The returned
 *   token is appended to [NetworkConfig.wsUrl] as a `token` query parameter.
 */
public class WsClient(
    private val scope: CoroutineScope,
    private val client: OkHttpClient,
    private val config: NetworkConfig,
    private val accessToken: suspend (forceRefresh: Boolean) -> String?,
    private val json: Json = NetworkFactory.json,
    private val timing: WsTiming = WsTiming(),
) {

    /**
     * Id of the last socket whose handshake succeeded; a failed handshake leaves it unchanged, so
     * the next attempt reuses the same candidate id.
     */
    private var connections = 0

    private var job: Job? = null

    /**
     * With 256 slots and DROP_OLDEST, tryEmit from the listener never fails or blocks; a collector
     * more than 256 events behind silently loses the oldest ones.
     */
    private val _events = MutableSharedFlow<WsEvent>(
        replay = 0,
        extraBufferCapacity = EVENT_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val _state = MutableStateFlow<WsState>(WsState.Idle)
    /**
     * 0 means no socket has opened yet; the first successful handshake publishes 1.
     */
    private val _connectionId = MutableStateFlow(0)

    /** Server events, in arrival order. Not deduplicated — see the class doc. Never replays. */
    public val events: SharedFlow<WsEvent> = _events.asSharedFlow()

    /** The channel's lifecycle. Starts as [WsState.Idle]; [stop] sets it to [WsState.Stopped]. */
    public val state: StateFlow<WsState> = _state.asStateFlow()

    /** The identity of the live connection, bumped each time a socket opens. */
    public val connectionId: StateFlow<Int> = _connectionId.asStateFlow()

    /** Idempotent. Calling it again while running is a no-op. */
    public fun start() {
        // After stop, or after run returns on LoggedOut, the job is null or finished, so start
        // launches a fresh loop.
        if (job?.isActive == true) return
        // Set before launching so observers see Connecting even before run begins.
        _state.value = WsState.Connecting
        job = scope.launch { run() }
    }

    /** Cancels the connection loop and stops reconnecting. */
    public fun stop() {
        // Cancellation interrupts whatever run is suspended in: the backoff delay, the token
        // fetch, the handshake wait or the wait for the close.
        job?.cancel()
        job = null
        _state.value = WsState.Stopped
    }

    /**
     * Sends an outbound `{type, data}` frame.
     *
     * @return `true` when the frame was queued for the live connection. `false` when there is no
     *   open connection — the frame is **dropped, not queued**.
     */
    public suspend fun send(type: String, data: JsonObject): Boolean {
        // The check reads the published state, not the socket itself.
        if (_state.value !is WsState.Connected) return false
        // The queue is unbounded and nothing here closes it, so once the state check passes this
        // returns true.
        return outgoing.trySend(encode(type, data)).isSuccess
    }

    /**
     * Shared by every connection, so a frame still queued when a socket closes is written by the
     * next connection's writer.
     */
    private val outgoing = Channel<String>(Channel.UNLIMITED)

    /**
     * Outbound frames carry no seq, for example encode("ping", {}) yields
     * {"type":"ping","data":{}}.
     */
    private fun encode(type: String, data: JsonObject): String = json.encodeToString(
        JsonObject.serializer(),
        JsonObject(mapOf("type" to JsonPrimitive(type), "data" to data)),
    )

    // ------------------------------------------------------------------ connection loop

    private suspend fun run() {
        // Consecutive failed attempts; it drives both the backoff and the attempt number in
        // Reconnecting.
        var failures = 0
        // Starts as ABNORMAL so the first token fetch does not force a refresh.
        var lastClose = CLOSE_ABNORMAL
        // Tests the owner's scope; stop ends the loop because the cancelled job throws out of
        // delay or await.
        while (scope.isActive) {
            if (failures > 0) {
                _state.value = WsState.Reconnecting(attempt = failures)
                // For example, failures = 3 waits initialBackoffMillis shifted left by 2, capped
                // at maxBackoffMillis.
                delay(backoffMillis(failures))
            } else {
                _state.value = WsState.Connecting
            }

            val token = try {
                // On a reconnect that follows a 4004, ask for a fresh token rather than re-read
                // whatever is in the store.
                accessToken(lastClose == CLOSE_NOT_AUTHENTICATED)
            } catch (e: IOException) {
                // A failed token fetch counts as a failed attempt and backs off.
                lastClose = CLOSE_ABNORMAL
                // continue skips connecting, so the next pass waits out the longer backoff before
                // retrying the fetch.
                failures++
                continue
            }
            // Missing credentials end the channel: retrying a sign-out cannot produce a token.
            if (token == null) {
                _state.value = WsState.LoggedOut
                return
            }

            val closeCode = connectOnce(token)
            lastClose = closeCode
            // A 4004 after a long session is not turned into STABLE by connectOnce, so it still
            // adds a failure and forces a token refresh on the next pass.
            failures = if (closeCode == STABLE || closeCode == CLOSE_IDLE) 0 else failures + 1
        }
    }

    /**
     * Opens one socket and runs it to completion.
     *
     * @return the close code, [STABLE] after a connection that lived long enough, or
     *   [CLOSE_ABNORMAL] when the handshake failed.
     */
    private suspend fun connectOnce(token: String): Int {
        val connectionId = connections + 1
        val opened = CompletableDeferred<Unit>()
        val closedCode = CompletableDeferred<Int>()
        // Callbacks run on OkHttp's threads, so they only complete deferreds and call the
        // non-suspending tryEmit.
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.complete(Unit)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                parse(text)?.let { _events.tryEmit(it) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Echoing the server's close finishes the closing handshake, so onClosed fires and
                // closedCode completes.
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                closedCode.complete(code)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // complete is a no-op on an already completed deferred, so a failure after a
                // graceful close keeps the real code, and a failure before onOpen fails the
                // handshake wait.
                opened.completeExceptionally(t)
                closedCode.complete(CLOSE_ABNORMAL)
            }
        }
        // Timing starts before the request, so the measured lifetime includes the handshake.
        val openedAt = System.nanoTime()

        val request = Request.Builder().url(socketUrl(token)).build()
        val socket = client.newWebSocket(request, listener)
        // Marks the newest socket; the pinger of an older socket stops once a newer one replaces
        // it.
        current = socket

        try {
            opened.await()
        } catch (e: Exception) {
            // Rethrowing keeps stop from being treated as a failed attempt that would be retried.
            if (e is CancellationException) throw e
            return CLOSE_ABNORMAL
        } finally {
            // Abandon a handshake that never completed.
            if (!opened.isCompleted) socket.cancel()
        }

        // The channel is live.
        connections = connectionId
        _state.value = WsState.Connected
        _connectionId.value = connectionId

        // coroutineScope waits for its children, so cancelChildren after the close is what lets
        // the block return the code.
        val code = coroutineScope {
            launch {
                for (frame in outgoing) {
                    // send returns false once the socket is closing or closed, which ends the
                    // writer; the frame goes back on the queue for the next connection.
                    if (!socket.send(frame)) {
                        outgoing.trySend(frame)
                        return@launch
                    }
                }
            }
            launch {
                while (scope.isActive && socket == current) {
                    delay(timing.pingIntervalMillis)
                    // Pings go out at a fixed interval whether or not other frames were sent.
                    if (!socket.send(encode(PING, EMPTY_OBJECT))) return@launch
                }
            }
            try {
                closedCode.await().also { coroutineContext.cancelChildren() }
            } finally {
                // Cancelled by stop or the owner's scope: the socket would stay open and keep
                // emitting events.
                if (!closedCode.isCompleted) socket.cancel()
            }
        }

        // Only a connection that lived long enough is evidence the backoff should start over. Test
        // it in nanoseconds: rounding a sub-millisecond lifetime down to zero and comparing with >=
        // would let a socket that died the moment it opened reset the ladder every attempt.
        //
        // A 4004 is exempted from the reset, so repeated auth rejections keep backing off.
        val elapsed = System.nanoTime() - openedAt
        // For example, stableConnectionMillis = 30000 needs 30_000_000_000 ns of lifetime.
        val stable = elapsed >= timing.stableConnectionMillis * NANOS_PER_MILLI
        // STABLE is 0, a value outside the range of real WebSocket close codes, so run cannot
        // confuse it with a server close.
        return if (stable && code != CLOSE_NOT_AUTHENTICATED) STABLE else code
    }

    private fun socketUrl(token: String): String {
        val separator = if ('?' in config.wsUrl) '&' else '?'
        // URLEncoder uses form encoding, so a '+' or '/' in the token is percent-escaped.
        return config.wsUrl + separator + "token=" + URLEncoder.encode(token, Charsets.UTF_8)
    }

    @Volatile
    private var current: WebSocket? = null

    private fun backoffMillis(attempt: Int): Long {
        // Capping the shift at 16 keeps shl from overflowing on long failure streaks. Attempt 1
        // uses the initial delay, attempt 4 uses eight times it, and maxBackoffMillis then caps
        // the result.
        val shift = (attempt - 1).coerceAtMost(MAX_BACKOFF_SHIFT)
        return (timing.initialBackoffMillis shl shift).coerceAtMost(timing.maxBackoffMillis)
    }

    // ------------------------------------------------------------------ parsing

    private fun parse(text: String): WsEvent? {
        try {
            // Valid JSON that is not an object, such as an array, is dropped.
            val obj = json.parseToJsonElement(text) as? JsonObject ?: return null
            // type must be a JSON string, so {"type":5} is dropped rather than read as "5".
            val type = (obj["type"] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return null
            // `seq` is optional, so a missing or non-numeric one reads as 0.
            val seq = (obj["seq"] as? JsonPrimitive)?.content?.toIntOrNull() ?: 0
            // A missing or non-object data becomes the shared empty object.
            val data = obj["data"] as? JsonObject ?: EMPTY_OBJECT
            return WsEvent(type, seq, data, 0)
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization's SerializationException extends IllegalArgumentException, so
            // malformed JSON is dropped here instead of crashing the reader thread.
            return null
        }
    }

    private companion object {
        const val MAX_BACKOFF_SHIFT = 16
        const val EVENT_BUFFER = 256

        /** Nanoseconds per millisecond. */
        const val NANOS_PER_MILLI = 1_000_000L

        const val PING = "ping"

        /** The socket failed before it could close gracefully. */
        const val CLOSE_ABNORMAL = -1

        /** Reported for a connection that stayed up long enough to reset the backoff. */
        const val STABLE = 0

        /** Application close for an idle connection; resets the backoff like a stable close. */
        const val CLOSE_IDLE = 4008

        /** The server rejected the token; the next attempt asks for a refreshed one. */
        const val CLOSE_NOT_AUTHENTICATED = 4004

        val EMPTY_OBJECT: JsonObject = JsonObject(emptyMap())
    }
}

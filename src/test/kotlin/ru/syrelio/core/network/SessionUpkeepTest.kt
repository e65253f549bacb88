/*
 * Checks session upkeep against a ride service whose access tokens live one second. One test shows
 * a REST call refreshing the pair and retrying, another a refused refresh clearing the stored
 * tokens, and a third a refresh answered by an HTML page leaving them as they were. Each test
 * builds a rider wiring on the same "session" preferences file and closes it with use. The socket
 * tests show that stop ends event delivery. They also show that after an expired-token close the
 * client reconnects with a refreshed token, keeping the old pair while the service is down.
 */
package ru.syrelio.core.network

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.core.network.auth.TokenRefresher
import ru.syrelio.core.network.di.NetworkModule
import ru.syrelio.core.network.ws.WsState
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule
import stubs.rideservice.Settings

/** The session kept up over REST (TokenAuthenticator) and the socket (WsClient, 4004). */
@RunWith(AndroidJUnit4::class)
class SessionUpkeepTest {
    @get:Rule
    val server = RideServiceRule(Settings(accessTokenTtlSeconds = 1))

    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun wiring() = AppWiring(app, app.preferencesDataStoreFile("session"), AppKind.RIDER)

    @Test
    fun expiredAccessIsRefreshedAndTheRequestRetriedWithTheNewToken() = runBlocking {
        wiring().use { w ->
            w.signIn(PHONE, server)
            val signedIn = w.store.tokens.value!!
            // Sleeps past the 1 s lifetime so the next REST call goes out with an expired access
            // token.
            Thread.sleep(EXPIRY_MS)
            assertEquals(PHONE, w.profile.refresh().phone)
            // The call succeeded and the stored access changed, so it was retried after a token
            // refresh rather than failing.
            assertNotEquals(signedIn.access, w.store.tokens.value!!.access)
        }
    }

    @Test
    fun rejectedRefreshClearsTheSession() = runBlocking {
        wiring().use { w ->
            w.store.save(AuthTokens("unknown-access", "unknown-refresh"))
            assertTrue(runCatching { w.profile.refresh() }.exceptionOrNull() is AppError.SessionExpired)
            assertNull(w.store.tokens.value)
        }
    }

    @Test
    fun refreshAnsweredWithAPageInsteadOfTokensKeepsTheSession() = runBlocking {
        MockWebServer().use { portal ->
            portal.enqueue(MockResponse.Builder().body("<html>Sign in to the Wi-Fi</html>").build())
            portal.start()
            wiring().use { w ->
                val pair = AuthTokens("access", "refresh")
                w.store.save(pair)
                // The base URL points at the mock server, so the refresher's request lands on the
                // HTML page.
                val config = NetworkConfig(portal.url("/api/v1/").toString(), "")
                val refresher = TokenRefresher(w.store, OkHttpClient(), config, NetworkModule.json())
                // An unparseable answer surfaces as an IOException rather than a rejection, which
                // is why the stored pair survives.
                assertTrue(runCatching { refresher.refresh("access") }.exceptionOrNull() is IOException)
                assertEquals(pair, w.store.tokens.value)
            }
        }
    }

    @Test
    fun stoppedSocketIsClosedAndHearsNoMoreEvents() = runBlocking {
        wiring().use { w ->
            w.signIn(PHONE, server)
            w.socket.start()
            withTimeout(5_000) { w.socket.state.first { it == WsState.Connected } }
            w.socket.stop()
            // Subscribed at once after stop; null after the 1.5 s window means no event arrived at
            // all.
            val heard = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(1_500) { w.socket.events.first() } }
            val place = Place("", "", GeoPoint(55.9508, 58.2689))
            // Creating and cancelling a ride gives the service something to send to this rider
            // while the listener waits.
            val ride = w.riderRides.create(place, place.copy(point = GeoPoint(55.9412, 58.2521)), "economy", "cash", "key-1")
            w.riderRides.cancel(ride.id, "waiting_too_long")
            assertNull(heard.await())
        }
    }

    @Test
    fun socketClosedWith4004ReconnectsWithRefreshedTokenAndKeepsSessionWhileRefreshIsUnreachable() =
        runBlocking {
            wiring().use { w ->
                w.signIn(PHONE, server)
                val signedIn = w.store.tokens.value!!
                Thread.sleep(EXPIRY_MS)
                try {
                    w.socket.start()
                    // With the access token already expired, the first connection is closed and
                    // the client reports Reconnecting(1).
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Reconnecting(1) } }
                    // Stopping the service makes the refresh before the next attempt unreachable.
                    server.service.stop()
                    // The forced refresh can't connect: the attempt fails and the pair is kept.
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Reconnecting(2) } }
                    assertEquals(signedIn, w.store.tokens.value)
                    server.service.start()
                    // After the restart, waits up to 15 s for a stored access token different from
                    // the one issued at sign-in.
                    withTimeout(15_000) { w.store.tokens.first { it != null && it.access != signedIn.access } }
                    // A socket with a bad token opens and is closed with 4004 at once; this one stays.
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Connected } }
                    // Staying Connected for another half second shows the new socket is not closed
                    // right after opening.
                    delay(500)
                    assertEquals(WsState.Connected, w.socket.state.value)
                } finally {
                    w.socket.stop()
                }
            }
        }

    private companion object {
        const val PHONE = "+79990001122"
        /**
         * 1.2 s, just over the 1 s token lifetime set in the rule.
         */
        const val EXPIRY_MS = 1_200L
    }
}

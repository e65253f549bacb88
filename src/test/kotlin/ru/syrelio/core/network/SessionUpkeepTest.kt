package ru.syrelio.core.network

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.core.network.ws.WsState
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule
import stubs.rideservice.Settings

/** Job 11: the session kept up over REST (TokenAuthenticator) and the socket (WsClient, 4004). */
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
            Thread.sleep(EXPIRY_MS)
            assertEquals(PHONE, w.profile.refresh().phone)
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
    fun socketClosedWith4004ReconnectsWithRefreshedTokenAndKeepsSessionWhileRefreshIsUnreachable() =
        runBlocking {
            wiring().use { w ->
                w.signIn(PHONE, server)
                val signedIn = w.store.tokens.value!!
                Thread.sleep(EXPIRY_MS)
                try {
                    w.socket.start()
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Reconnecting(1) } }
                    server.service.stop()
                    // The forced refresh can't connect: the attempt fails and the pair is kept.
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Reconnecting(2) } }
                    assertEquals(signedIn, w.store.tokens.value)
                    server.service.start()
                    withTimeout(15_000) { w.store.tokens.first { it != null && it.access != signedIn.access } }
                    // A socket with a bad token opens and is closed with 4004 at once; this one stays.
                    withTimeout(5_000) { w.socket.state.first { it == WsState.Connected } }
                    delay(500)
                    assertEquals(WsState.Connected, w.socket.state.value)
                } finally {
                    w.socket.stop()
                }
            }
        }

    private companion object {
        const val PHONE = "+79990001122"
        const val EXPIRY_MS = 1_200L
    }
}

/*
 * Runs the rider app's MainActivity with a session saved on the server beforehand. Each test opens
 * the account screen through home's menu button and signs out. The first test then sends the old
 * refresh token straight through the app's refresh client and expects Rejected, showing that
 * sign-out revoked it on the server. The second stops the server before signing out and still
 * expects the phone step.
 */
package ru.syrelio.feature.auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.network.auth.RefreshResult
import ru.syrelio.core.network.auth.executeRefresh
import ru.syrelio.core.network.di.NetworkModule
import ru.syrelio.rider.MainActivity
import ru.syrelio.rider.di.AppModule
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.savedSession
import ru.syrelio.testing.waitForText

/** The account screen, reached from home's menu, and signing out. */
@RunWith(AndroidJUnit4::class)
class AccountTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Waits for home ("Откуда") before tapping the menu, then for the sign-out entry, so clicks
     * never land on a screen still loading.
     */
    private fun openAccount() {
        compose.waitForText("Откуда")
        compose.onNodeWithText("☰").performClick()
        compose.waitForText("Выйти")
    }

    @Test
    fun showsProfileAndSignOutRevokesRefreshToken() {
        val tokens = server.savedSession("+79991112233", name = "Анна")
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccount()
            compose.onNodeWithText("Анна").assertExists()
            // The saved phone is shown formatted: +79991112233 becomes +7 (999) 111-22-33.
            compose.onNodeWithText("+7 (999) 111-22-33").assertExists()
            compose.onNodeWithText("Выйти").performClick()
            // "Получить код" is the phone step's button, so its presence means the app is back at
            // sign-in.
            compose.waitForText("Получить код")
        }
        val config = AppModule.networkConfig()
        val json = NetworkModule.json()
        // Uses the app's own network config and a fresh refresh client outside the activity, so
        // the answer comes from the server alone.
        val result = executeRefresh(tokens.refresh, NetworkModule.refreshClient(config), config, json)
        assertEquals(RefreshResult.Rejected, result)
    }

    @Test
    fun signOutWithServerDownStillSignsOutLocally() {
        server.savedSession("+79991112244", name = "Анна")
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccount()
            server.service.stop()
            compose.onNodeWithText("Выйти").performClick()
            compose.waitForText("Получить код")
        }
    }
}

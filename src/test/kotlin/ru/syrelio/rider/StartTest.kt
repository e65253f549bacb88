package ru.syrelio.rider

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.savedSession
import ru.syrelio.testing.waitForText

/** The app starts from the manifest's RiderApp and MainActivity, signed out or signed in. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun withoutSessionShowsPhoneStep() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Получить код")
        }
    }

    @Test
    fun savedSessionOpensOnHome() {
        // An earlier run signed in and named itself; its session is in the app's "auth" file.
        server.savedSession("+79991112233", "Анна")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Откуда")
            compose.onNodeWithText("Получить код").assertDoesNotExist()
        }
    }
}

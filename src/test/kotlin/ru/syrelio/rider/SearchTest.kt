/*
 * Drives the destination search end to end against the in-process ride service: it signs in, moves
 * the pickup, types queries and checks which schools are listed and in what order, that a
 * one-letter query lists nothing, that the connection error shows while the service is stopped and
 * clears after it restarts, and that choosing a result opens tariffs headed by pickup and
 * destination. The listed helper turns the screen into an ordered list of names, so the waits can
 * compare whole lists.
 */
package ru.syrelio.rider

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.waitForText

/** The destination search near the pickup, leading on to tariffs. */
@RunWith(AndroidJUnit4::class)
class SearchTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Takes the first text of each node containing "Школа №", in tree order, so a wait checks both
     * which schools are shown and their order; with none shown it gives an empty list.
     */
    private fun listed() = compose.onAllNodes(hasText("Школа №", substring = true)).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].first().text }

    @Test
    fun queryListsPlacesNearThePickupAndChoosingOneOpensTariffs() {
        RiderSteps.launchSignedIn(server).use { scenario ->
            compose.waitForText("Центральная площадь")
            // Moving the map sets a new pickup, and the following wait confirms that its address
            // has loaded before the search opens.
            RiderSteps.moveMap(scenario, 55.9872, 58.2698)
            compose.waitForText("Заречный рынок")
            compose.onNodeWithText("Куда").performClick()
            val field = compose.onNode(hasSetTextAction())
            field.performTextInput("Школа")
            // Nearest to the pickup first: school 7 is across the river with it.
            compose.waitUntil(10_000) { listed() == listOf("Школа № 7", "Школа № 1") }
            // A one-letter query must list no schools, so this wait passes only once the earlier
            // results have gone.
            field.performTextReplacement("Ш")
            compose.waitUntil(10_000) { listed().isEmpty() }
            field.performTextReplacement("Школа")
            compose.waitForText("Школа № 7")
            // The service is stopped before the query changes, so the next search fails and the
            // connection error must replace the results.
            server.service.stop()
            field.performTextReplacement("Школа №")
            compose.waitForText("Нет соединения с сервером. Проверьте интернет.")
            server.service.start()
            // After the restart a changed query makes a new search, and the error text must
            // disappear.
            field.performTextReplacement("Школа")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Нет соединения", substring = true)).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Школа № 7").performClick()
            // The tariffs heading joins pickup and destination with an arrow.
            compose.waitForText("Заречный рынок → Школа № 7")
        }
    }
}

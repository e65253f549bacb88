package ru.syrelio.rider

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.testing.RideServiceRule

/**
 * The app's start command (see README), not a test: the stand-in ride service in-process, then the
 * app as Android starts it (the manifest's RiderApp and launcher activity) under Robolectric; it
 * prints what the first screen shows.
 */
@RunWith(AndroidJUnit4::class)
class RunApp {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val shown = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
            compose.waitUntil(10_000) { compose.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty() }
            val texts = compose.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            println("First screen:\n" + texts.joinToString("\n") { "  $it" })
        }
    }
}

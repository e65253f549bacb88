/*
 * Launches MainActivity against the test server and walks the sign-in screens by their text: phone
 * entry, the SMS code, the name step and the profile load that gates home. The phone and code
 * tests type into the screen's one text field. The other two start from a session saved on the
 * server. They check that naming the account, or retrying a failed load, reaches home ("Откуда").
 */
package ru.syrelio.feature.auth

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.rider.MainActivity
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.savedSession
import ru.syrelio.testing.waitForText

/** Phone, code and name steps and the session gate, through MainActivity. */
@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * onNode demands exactly one match, so every step that uses it must show a single editable
     * field.
     */
    private val field get() = compose.onNode(hasSetTextAction())

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Replaces rather than appends, so a second submission does not pile digits onto the first.
     */
    private fun submitPhone(digits: String) {
        compose.waitForText("Получить код")
        field.performTextReplacement(digits)
        compose.onNodeWithText("Получить код").performClick()
    }

    @Test
    fun phoneStepOpensCodeStepOrShowsErrors() = launch().use {
        // Fullwidth digits count as digits in the field, but the server wants +7 and ten ASCII digits.
        submitPhone("９９９１２３４５６７")
        compose.waitForText("Неверный номер телефона.")
        compose.onNodeWithText("Код из СМС").assertDoesNotExist()

        // With the server stopped, the next submit fails with a connection error; after the
        // restart the same button retries with the digits still in the field.
        server.service.stop()
        submitPhone("9991234567")
        compose.waitForText("Нет соединения с сервером")
        server.service.start()
        compose.onNodeWithText("Получить код").performClick()
        compose.waitForText("Отправили код на номер +7 (999) 123-45-67")
    }

    @Test
    fun codeStepClearsWrongCodeAndSignsInWithRightOne() = launch().use {
        submitPhone("9991234567")
        compose.waitForText("Код из 6 цифр")
        val code = server.code("+79991234567")
        // Shifts each digit up by one mod 10, e.g. "123459" becomes "234560", so every digit
        // differs and the code is surely wrong.
        field.performTextInput(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        compose.waitForText("Неверный код.")
        // After a wrong code the field is emptied, leaving room for the next attempt.
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))

        field.performTextInput(code)
        // a new account has no name yet, so the gate moves on to the name step
        compose.waitForText("Как вас зовут?")
    }

    @Test
    fun newAccountNamesItselfAndReachesHome() {
        val tokens = server.savedSession("+79995550011")
        launch().use {
            compose.waitForText("Как вас зовут?")
            field.performTextInput("Анна")
            compose.onNodeWithText("Сохранить").performClick()
            compose.waitForText("Откуда")
        }
        // serverMe reads the profile with the saved tokens, confirming the name reached the server
        // and not only the screen.
        assertEquals("Анна", serverMe(tokens).name)
    }

    @Test
    fun failedProfileLoadOffersWorkingRetry() {
        server.savedSession("+79995550022", name = "Олег")
        // Stopped before launch, so the first profile load fails and the retry screen appears.
        server.service.stop()
        launch().use {
            compose.waitForText("Нет соединения с сервером")
            server.service.start()
            compose.onNodeWithText("Повторить").performClick()
            compose.waitForText("Откуда")
        }
    }
}

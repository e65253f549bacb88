/*
 * Renders the OTP code entry step of phone sign-in from a view model's state and forwards user
 * input back to it as events. CodeRoute collects the view model's ui state and its effects stream,
 * then passes the state plus the view model's onEvent handler into the stateless CodeScreen.
 * CodeScreen shows the code field, a loading bar, an error line and a resend button whose label
 * and enabled flag both come from the state.
 */
package ru.syrelio.feature.auth.code

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.designsystem.theme.TaxiTheme
import ru.syrelio.feature.auth.R
import ru.syrelio.feature.auth.ui.AuthScaffold
import ru.syrelio.feature.auth.ui.ErrorText

/**
 * Ui Screen кода (с ui visual states) - stateless compose.
 **/
@Composable
fun CodeRoute(
    onBack: () -> Unit,
    viewModel: CodeViewModel = hiltViewModel()
) {
    // Collection is tied to the lifecycle, so state updates are only gathered while the screen is
    // at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the view model, so collection restarts only if a different instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { /* Эффекты здесь не обрабатываются */ }
    }

    CodeScreen(
        state = uiState,
        onEvent = viewModel::onEvent,
        onBack = onBack
    )
}

/** Экран ui ввода OTP кода для подтверждения номера. **/
@Composable
fun CodeScreen(
    state: CodeUiState,
    onEvent: (CodeEvent) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition, and the Unit key makes the focus
    // request run once per entry into composition.
    val focus = remember { FocusRequester() }

    /* Фокус в поле ввода кода при входе на экран. **/
    LaunchedEffect(Unit) { focus.requestFocus() }

    AuthScaffold(
        title = stringResource(R.string.auth_code_title),
        subtitle = stringResource(R.string.auth_code_subtitle, state.phoneDisplay),
        modifier = modifier
    ) {
        // The field is controlled: typed text goes out as CodeChanged, and the visible value
        // changes only when the view model emits a new code in state.
        OutlinedTextField(
            value = state.code,
            onValueChange = { onEvent(CodeEvent.CodeChanged(it)) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focus),
            enabled = !state.isLoading,
            isError = state.errorRes != null,
            label = { Text(stringResource(R.string.auth_code_label, state.codeLength)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true
        )

        if (state.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // ErrorText receives null when there is no error resource.
        ErrorText(state.errorRes?.let { stringResource(it) })

        TextButton(
            onClick = { onEvent(CodeEvent.Resend) },
            enabled = state.canResend
        ) {
            // The label depends only on the countdown, while clickability comes separately from
            // canResend.
            if (state.resendInSeconds > 0) {
                Text(stringResource(R.string.auth_code_resend_in, state.resendInSeconds))
            } else {
                Text(stringResource(R.string.auth_code_resend))
            }
        }

        TextButton(onClick = onBack) { Text(stringResource(R.string.auth_code_change_phone)) }
    }
}

@Preview(
    name = "Code",
    locale = "ru",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun CodeScreenPreview() {
    TaxiTheme {
        // The preview uses a six-digit code length and a masked phone string, with no-op
        // callbacks.
        CodeScreen(
            state = CodeUiState(codeLength = 6, phoneDisplay = "+7 999 ***-**-12"),
            onEvent = {},
            onBack = {}
        )
    }
}

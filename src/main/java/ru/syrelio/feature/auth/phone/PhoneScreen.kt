/*
 * Builds the phone-number step of sign-in with Compose. PhoneRoute collects the view model's UI
 * state with lifecycle awareness and separately listens for its one-off effects, turning an
 * OpenCode effect into the caller's onCodeSent callback. PhoneScreen only renders the given state
 * and reports every user action as a PhoneEvent. Data moves one way: typing and submitting go out
 * through onEvent, and the view model answers with new state.
 */
package ru.syrelio.feature.auth.phone

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.designsystem.theme.TaxiTheme
import ru.syrelio.core.model.OtpChallenge
import ru.syrelio.feature.auth.R
import ru.syrelio.feature.auth.ui.AuthScaffold
import ru.syrelio.feature.auth.ui.ErrorText
import ru.syrelio.feature.auth.ui.PhoneVisualTransformation

/** Экран ввода телефона: обёртка с состоянием и stateless-экран. */
@Composable
fun PhoneRoute(
    onCodeSent: (OtpChallenge) -> Unit,
    viewModel: PhoneViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model instance, so collection starts once, restarts only if a different
    // instance arrives, and is cancelled when the route leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is PhoneEffect.OpenCode -> onCodeSent(effect.challenge)
            }
        }
    }
    PhoneScreen(state = state, onEvent = viewModel::onEvent)
}

@Composable
fun PhoneScreen(
    state: PhoneUiState,
    onEvent: (PhoneEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    AuthScaffold(
        title = stringResource(R.string.auth_phone_title),
        subtitle = stringResource(R.string.auth_phone_subtitle),
        modifier = modifier,
    ) {
        // The field holds only state.digits; the "+7 " prefix and the visual transformation change
        // what is drawn, not the value sent in InputChanged. The keyboard Done action and the
        // button both send the same Submit event.
        OutlinedTextField(
            value = state.digits,
            onValueChange = { onEvent(PhoneEvent.InputChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.auth_phone_label)) },
            prefix = { Text("+7 ") },
            isError = state.errorRes != null,
            singleLine = true,
            visualTransformation = PhoneVisualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onEvent(PhoneEvent.Submit) }),
        )

        // A null errorRes yields no message, and the same null check drives isError on the field
        // above.
        ErrorText(state.errorRes?.let { stringResource(it) })

        Button(
            onClick = { onEvent(PhoneEvent.Submit) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit,
        ) {
            // While loading, a small spinner replaces the label; whether the button can be pressed
            // depends only on canSubmit.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.auth_phone_submit))
            }
        }
    }
}

@Preview(showBackground = true, locale = "ru")
@Composable
private fun PhoneScreenPreview() {
    // Renders the default state with a no-op handler, so no view model is needed.
    TaxiTheme { PhoneScreen(state = PhoneUiState(), onEvent = {}) }
}

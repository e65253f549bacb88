/*
 * Renders the name-entry step of sign-in and connects it to NameViewModel. NameRoute collects the
 * view model's UI state and one-shot effects, and passes user events back through onEvent.
 * NameScreen only draws the given NameUiState and reports input as NameEvent values.
 */
package ru.syrelio.feature.auth.name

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
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.designsystem.theme.TaxiTheme
import ru.syrelio.feature.auth.R
import ru.syrelio.feature.auth.ui.AuthScaffold
import ru.syrelio.feature.auth.ui.ErrorText

@Composable
fun NameRoute(
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NameViewModel = hiltViewModel(),
) {
    // Collection of uiState pauses while the lifecycle is below STARTED, so a hidden screen does
    // not recompose.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on viewModel, so the effect collector starts once and restarts only if a different
    // view model instance arrives.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                NameEffect.Done -> onDone()
            }
        }
    }
    // The method reference sends every event from the stateless screen to the view model.
    NameScreen(state, viewModel::onEvent, modifier)
}

@Composable
fun NameScreen(
    state: NameUiState,
    onEvent: (NameEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    AuthScaffold(
        title = stringResource(R.string.auth_name_title),
        subtitle = stringResource(R.string.auth_name_subtitle),
        modifier = modifier,
    ) {
        // The field shows state.name, so typed text appears only after the view model updates
        // state in response to NameChanged. The keyboard's Done action sends the same Submit event
        // as the button.
        OutlinedTextField(
            value = state.name,
            onValueChange = { onEvent(NameEvent.NameChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.auth_name_label)) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onEvent(NameEvent.Submit) }),
            singleLine = true,
        )
        // A null errorRes passes null to ErrorText.
        ErrorText(state.errorRes?.let { stringResource(it) })
        Button(
            onClick = { onEvent(NameEvent.Submit) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit,
        ) {
            // While loading, a 20 dp spinner replaces the label inside the button.
            if (state.isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.auth_name_submit))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NameScreenPreview() {
    TaxiTheme {
        // Only name is set, so every other NameUiState field keeps its default.
        NameScreen(
            state = NameUiState(name = "Иван"),
            onEvent = {},
        )
    }
}

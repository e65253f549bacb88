/*
 * Shows the signed-in user's name and phone with a back button and a sign-out button. AccountRoute
 * gets a Hilt view model, collects its UI state and hands that state, together with the view
 * model's onEvent, to AccountScreen. AccountScreen holds no state of its own: it only renders what
 * it is given and forwards clicks. Back navigation goes to the caller through onBack, while
 * sign-out travels as an AccountEvent to the view model.
 */
package ru.syrelio.feature.auth.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.designsystem.theme.TaxiTheme
import ru.syrelio.feature.auth.R

@Composable
fun AccountRoute(
    onBack: () -> Unit,
    viewModel: AccountViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen does not gather
    // updates while hidden.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    AccountScreen(state = state, onEvent = viewModel::onEvent, onBack = onBack)
}

@Composable
fun AccountScreen(
    state: AccountUiState,
    onEvent: (AccountEvent) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        // The safe-drawing inset keeps content clear of system bars and cutouts before the 24dp
        // padding is added.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(onClick = onBack) {
                Text(stringResource(R.string.account_back))
            }
            Text(
                text = state.name,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = state.phone,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The button is disabled while isSigningOut is true, so repeated taps cannot send
            // another SignOut while one is in progress.
            OutlinedButton(
                onClick = { onEvent(AccountEvent.SignOut) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isSigningOut,
            ) {
                Text(stringResource(R.string.account_sign_out))
            }
        }
    }
}

/**
 * Fixed sample data and no-op callbacks let the screen render without a view model.
 */
@Preview
@Composable
private fun AccountScreenPreview() {
    TaxiTheme {
        AccountScreen(
            state = AccountUiState(name = "Rider", phone = "+79990001122"),
            onEvent = {},
            onBack = {},
        )
    }
}

/*
 * Gates the app's content on the session state exposed by SessionViewModel, rendering exactly one
 * full-screen branch for each state. Only Ready passes its loaded Me to the caller's content, and
 * LoadFailed wires its retry button back to the view model. The two private helpers draw the
 * waiting and failure screens.
 */
package ru.syrelio.feature.auth.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.model.Me
import ru.syrelio.feature.auth.AuthFlow
import ru.syrelio.feature.auth.R
import ru.syrelio.feature.auth.name.NameRoute

/**
 * Top of the app while there is no usable session: auth flow, a blocking load screen, or the
 * name flow. Once [SessionState.Ready] it hands the loaded account to [content].
 */
@Composable
fun SessionGate(viewModel: SessionViewModel = hiltViewModel(), content: @Composable (Me) -> Unit) {
  // Collection pauses while the lifecycle is below STARTED, and every new emission recomposes the
  // when below.
  val state by viewModel.state.collectAsStateWithLifecycle()

  // no else branch: a new SessionState variant must be handled here, not silently fall through
  when (val current = state) {
    SessionState.Loading -> FullScreenProgress()

    SessionState.SignedOut -> AuthFlow()

    // account load failed: offer an explicit retry
    SessionState.LoadFailed -> LoadFailed(onRetry = viewModel::retry)

    // onDone does nothing here, so this screen is only left when state emits a new value.
    SessionState.NeedsName -> NameRoute(onDone = {})

    is SessionState.Ready -> content(current.me)
  }
}

@Composable
private fun FullScreenProgress() {
  Surface(modifier = Modifier.fillMaxSize()) { CircularProgressIndicator() }
}

@Composable
private fun LoadFailed(onRetry: () -> Unit) {
  Surface(modifier = Modifier.fillMaxSize()) {
    Column(
      modifier = Modifier.padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // LoadFailed carries no detail, so the network error text is shown for every failure.
      Text(stringResource(R.string.auth_error_network))
      Button(onClick = onRetry) { Text(stringResource(R.string.session_retry)) }
    }
  }
}

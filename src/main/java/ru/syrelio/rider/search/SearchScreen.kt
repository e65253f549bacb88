/*
 * The place search of the pickup or the destination. SearchRoute links the Hilt view model to the
 * stateless SearchScreen: it collects the state, forwards typing and choices as SearchEvent and
 * turns the Done effect into onBack(openTariffs). SearchScreen shows a back action, the query
 * field, progress, the error text and the results; for the pickup it also offers the map's pin.
 */
package ru.syrelio.rider.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.rider.R

@Composable
fun SearchRoute(
    onBack: (opened: Boolean) -> Unit,
    onChooseOnMap: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is SearchEffect.Done -> onBack(effect.openTariffs)
            }
        }
    }
    SearchScreen(state, viewModel::onEvent, onBack = { onBack(false) }, onChooseOnMap = onChooseOnMap)
}

@Composable
fun SearchScreen(
    state: SearchUiState,
    onEvent: (SearchEvent) -> Unit,
    onBack: () -> Unit,
    onChooseOnMap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier.fillMaxSize()) {
        Column(
            Modifier.safeDrawingPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.back)) }
            OutlinedTextField(
                value = state.query,
                onValueChange = { onEvent(SearchEvent.QueryChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(stringResource(if (state.isPickup) R.string.search_pickup else R.string.search_destination))
                },
                singleLine = true,
            )
            // The pickup can also be left to the pin at the centre of the home map.
            if (state.isPickup) {
                TextButton(onClick = onChooseOnMap) { Text(stringResource(R.string.home_point_on_map)) }
            }
            if (state.isLoading) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
            state.errorRes?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            LazyColumn {
                items(state.results) { place ->
                    Column(
                        Modifier.fillMaxWidth()
                            .clickable { onEvent(SearchEvent.PlaceSelected(place)) }
                            .padding(vertical = 12.dp),
                    ) {
                        Text(place.title, style = MaterialTheme.typography.titleMedium)
                        if (place.subtitle.isNotBlank()) {
                            Text(
                                place.subtitle,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }
}

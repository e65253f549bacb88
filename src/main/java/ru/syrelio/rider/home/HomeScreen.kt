/*
 * Shows the rider's home map with a centre pin marking the pickup point, nearby cars, a menu
 * button, a my-location button and a card for choosing pickup and destination. HomeRoute links a
 * Hilt view model to the stateless HomeScreen. It collects the UI state in a lifecycle-aware way,
 * forwards every user action as a HomeEvent, and turns one-off effects into a permission request
 * or navigation to search. The permission result and the screen leaving composition are also
 * reported back as events. HomeScreen only reads the state and calls onEvent, so it can be
 * rendered with any HomeUiState.
 */
package ru.syrelio.rider.home

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.map.MapMarker
import ru.syrelio.core.map.MarkerKind
import ru.syrelio.core.map.TaxiMap
import ru.syrelio.rider.R
import ru.syrelio.rider.ui.CenterPin

@Composable
fun HomeRoute(
    onOpenAccount: () -> Unit,
    onOpenSearch: (Boolean) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The result map has one entry per requested permission. Granting either fine or coarse
    // location counts as granted, so approximate-only access still sends true.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        viewModel.onEvent(HomeEvent.LocationPermissionResult(result.values.any { it }))
    }
    // Keyed on the view model, so ScreenHidden is sent when the route leaves composition or the
    // view model instance changes.
    DisposableEffect(viewModel) { onDispose { viewModel.onEvent(HomeEvent.ScreenHidden) } }
    LaunchedEffect(viewModel) {
        // Effects are collected only while the route is composed. Because of that, an effect is
        // turned into a permission launch or navigation only while this screen is showing.
        viewModel.effects.collect { effect ->
            when (effect) {
                // Both location permissions are asked for together, and the single callback above
                // folds their answers into one event.
                HomeEffect.RequestLocationPermission -> permission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                is HomeEffect.OpenSearch -> onOpenSearch(effect.pickup)
            }
        }
    }
    HomeScreen(uiState, viewModel::onEvent, onOpenAccount)
}

@Composable
fun HomeScreen(state: HomeUiState, onEvent: (HomeEvent) -> Unit, onOpenAccount: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Each car position becomes a CAR marker. Every time the camera comes to rest, its
        // position is sent back as a CameraIdle event.
        TaxiMap(state.styles, state.camera, Modifier.fillMaxSize(), state.cameraVersion, markers = state.cars.map { MapMarker(it, MarkerKind.CAR) }, onIdle = { onEvent(HomeEvent.CameraIdle(it)) })
        // The pin stays fixed at the screen centre, so the pickup is whatever map point lies under
        // it when the camera is idle.
        CenterPin(Modifier.align(Alignment.Center), state.isResolvingPickup)
        FilledTonalButton(onOpenAccount, Modifier.align(Alignment.TopStart).statusBarsPadding().padding(16.dp)) { Text("☰") }
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.End) {
            val myLocationDescription = stringResource(R.string.home_my_location)
            // The glyph alone tells a screen reader nothing, so the localized description is
            // attached through semantics.
            SmallFloatingActionButton(onClick = { onEvent(HomeEvent.MyLocationClicked) }) { Text("◎", modifier = Modifier.semantics { contentDescription = myLocationDescription }) }
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The whole pickup block, label and title together, is the click target.
                    Column(Modifier.fillMaxWidth().clickable { onEvent(HomeEvent.PickupClicked) }) {
                        Text(stringResource(R.string.home_from), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        val pickup = state.pickup
                        // A blank title means the pin sits on an unnamed point of the map
                        Text(
                            when {
                                // Resolving takes priority: while a lookup runs, the previous
                                // title is hidden even if pickup is non-null. A null pickup also
                                // shows the resolving text.
                                state.isResolvingPickup || pickup == null -> stringResource(R.string.home_resolving)
                                pickup.title.isBlank() -> stringResource(R.string.home_point_on_map)
                                else -> pickup.title
                            },
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    Surface(onClick = { onEvent(HomeEvent.DestinationClicked) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) { Text("Куда", modifier = Modifier.padding(16.dp)) }
                }
            }
        }
    }
}

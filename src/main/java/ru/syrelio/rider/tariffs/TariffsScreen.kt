/*
 * Shows the tariff step of a ride order: a full-screen map with pickup and drop-off markers and
 * the estimated route, a back button, and a bottom sheet of priced car classes. TariffsRoute
 * collects the view model's state and hands it to the stateless TariffsScreen. TariffsScreen turns
 * taps into TariffsEvent values sent back through onEvent. The sheet shows a spinner while
 * loading, an error with a retry action, or the estimate with one card per price option. Its order
 * button is enabled only once a class is selected and sends the Order event before calling
 * onOrdered.
 */
package ru.syrelio.rider.tariffs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.map.FitPadding
import ru.syrelio.core.map.MapCamera
import ru.syrelio.core.map.MapMarker
import ru.syrelio.core.map.MapStyles
import ru.syrelio.core.map.MarkerKind
import ru.syrelio.core.map.TaxiMap
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.PriceOption
import ru.syrelio.rider.R
import ru.syrelio.rider.ui.Formatters

/**
 * Bottom padding used when fitting the camera, so the route is framed above the sheet rather than
 * under it; it goes to FitPadding as a plain number, not as a Dp.
 */
private const val SHEET_HEIGHT_DP = 320

@Composable
fun TariffsRoute(
    styles: MapStyles,
    onBack: () -> Unit,
    onOrdered: () -> Unit,
    viewModel: TariffsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below the started state, so the screen gets no
    // updates in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    TariffsScreen(state, styles, viewModel::onEvent, onBack, onOrdered)
}

@Composable
fun TariffsScreen(
    state: TariffsUiState,
    styles: MapStyles,
    onEvent: (TariffsEvent) -> Unit,
    onBack: () -> Unit,
    onOrdered: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val pickup = state.pickup
    val pickupPoint = pickup?.point
    val dropoff = state.dropoff
    val estimate = state.estimate

    Box(modifier.fillMaxSize()) {
        // Both values are checked because the point is nullable even when pickup exists. Returning
        // from the Box lambda leaves an empty full-size Box, and lets the code below use pickup
        // and pickupPoint as non-null.
        if (pickup == null || pickupPoint == null) {
            // Без точки подачи карту и шторку не показываем.
            return@Box
        }
        // The camera fits the route when it has at least two points. Otherwise it fits the pickup
        // and, if present, the drop-off point. For example, with no estimate and no drop-off only
        // the pickup point is fitted.
        TaxiMap(
            styles = styles,
            camera = MapCamera(pickupPoint),
            modifier = Modifier.fillMaxSize(),
            fitPoints = estimate?.route?.takeIf { it.size >= 2 }
                ?: listOfNotNull(pickupPoint, dropoff?.point),
            route = estimate?.route.orEmpty(),
            markers = listOfNotNull(
                MapMarker(pickupPoint, MarkerKind.PICKUP),
                dropoff?.let { MapMarker(it.point, MarkerKind.DROPOFF) },
            ),
            overview = FitPadding(bottom = SHEET_HEIGHT_DP),
        )

        FilledTonalButton(
            onClick = onBack,
            modifier = Modifier.statusBarsPadding().padding(16.dp),
        ) { Text(stringResource(R.string.back)) }

        Card(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        ) {
            Column(
                modifier = Modifier.navigationBarsPadding().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Blank pickup titles and a missing drop-off are dropped before joining. Pickup
                // "A" and drop-off "B" give "A → B", while a blank pickup title with drop-off "B"
                // gives just "B".
                Text(
                    text = listOfNotNull(
                        pickup.title.takeIf { it.isNotBlank() },
                        dropoff?.title,
                    ).joinToString(" → "),
                    style = MaterialTheme.typography.titleMedium,
                )

                // Loading takes priority over an error, and the estimate block shows only when
                // neither is set; with a null estimate the sheet then holds just the title.
                if (state.isLoading) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else if (state.errorRes != null) {
                    Text(
                        stringResource(state.errorRes),
                        color = MaterialTheme.colorScheme.error,
                    )
                    TextButton(
                        onClick = { onEvent(TariffsEvent.Retry) },
                    ) { Text(stringResource(R.string.retry)) }
                } else {
                    estimate?.let {
                        // Distance and duration are formatted separately and joined with a middle
                        // dot on one line.
                        Text(
                            text = "${Formatters.distance(it.distanceMeters)} · ${
                                Formatters.minutes(it.durationSeconds)
                            }",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // Each card gets an equal weight, so the options share the row width
                        // evenly whatever their text length.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // A card is highlighted when its car class equals state.selected.
                            // Tapping only sends Select, so the highlight changes when the new
                            // state arrives.
                            it.options.forEach { option ->
                                TariffCard(
                                    option = option,
                                    selected = option.carClass == state.selected,
                                    onClick = { onEvent(TariffsEvent.Select(option.carClass)) },
                                    modifier = Modifier.weight(1f),
                                )
                            }
                        }
                        // The event is sent before onOrdered so the order is requested before the
                        // caller navigates away. The button stays disabled while nothing is
                        // selected.
                        Button(
                            onClick = {
                                state.selected?.let { onEvent(TariffsEvent.Order(it)) }
                                onOrdered()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = state.selected != null,
                        ) { Text(stringResource(R.string.tariffs_order)) }
                    }
                }
            }
        }
    }
}

@Composable
private fun TariffCard(
    option: PriceOption,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selection shows only through the border: 2 dp in the primary color when selected, 1 dp in
    // outlineVariant otherwise.
    OutlinedCard(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(
            width = if (selected) 2.dp else 1.dp,
            color = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outlineVariant
            },
        ),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(
                stringResource(option.carClass.labelRes),
                style = MaterialTheme.typography.labelLarge,
            )
            Text(
                Formatters.rubles(option.price),
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

/**
 * The when expression has no else branch, so a new CarClass value makes this fail to compile until
 * it gets a label.
 */
private val CarClass.labelRes: Int
    get() = when (this) {
        CarClass.ECONOMY -> R.string.car_class_economy
        CarClass.COMFORT -> R.string.car_class_comfort
    }

/*
 * Draws the rider's order screen, from waiting for a driver through payment and rating. OrderRoute
 * reads the view model's UI state and hands it, with the view model's event handler, to
 * OrderScreen. OrderScreen picks between a loading spinner, an error with retry, or the ride
 * itself. RideBody then switches on the ride status to show search progress, the driver card, the
 * final price with rating, or a closing button. User actions go back up only as OrderEvent values.
 * The only state kept here is saveable UI state: whether the cancel dialog is open, the chosen
 * reason, the stars and the comment.
 */
package ru.syrelio.rider.order

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.syrelio.core.model.RideStatus
import ru.syrelio.rider.R
import ru.syrelio.rider.ui.Formatters

/** Ожидание поиска водителя и выполнение поездки. */
@Composable
fun OrderRoute(
    onExit: () -> Unit,
    viewModel: OrderViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started. Reading
    // value here makes the route recompose on every new state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    OrderScreen(state = state, onEvent = viewModel::onEvent, onExit = onExit)
}

/**
 * Draws only from OrderUiState. Every action leaves through onEvent as an OrderEvent, except
 * opening the cancel dialog, which stays local, and leaving the screen, which goes through onExit.
 */
@Composable
fun OrderScreen(
    state: OrderUiState,
    onEvent: (OrderEvent) -> Unit,
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A finished order draws nothing and hands control back through onExit, once however often
    // it recomposes. The return comes before the rememberSaveable below, so the dialog flag exists
    // only while the screen is shown.
    if (state.finished) {
        LaunchedEffect(Unit) { onExit() }
        return
    }
    // rememberSaveable keeps an open cancel dialog open across configuration changes and state
    // restoration.
    var cancelDialog by rememberSaveable { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize().statusBarsPadding(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(24.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The first matching branch wins. For example, busy with no ride gives the spinner;
            // busy with a ride still shows the ride; an error hides any ride. When nothing matches
            // (not busy, no error, no ride), the column stays empty.
            when {
                state.busy && state.ride == null -> CircularProgressIndicator()
                state.errorRes != null -> {
                    Text(
                        text = stringResource(state.errorRes),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Button(onClick = { onEvent(OrderEvent.RetryLoad) }) {
                        Text(stringResource(R.string.order_try_again))
                    }
                }
                state.ride != null -> RideBody(
                    ride = state.ride,
                    onEvent = onEvent,
                    onCancelRequest = { cancelDialog = true },
                    ratingSubmitted = state.ratingSubmitted,
                    ratingBusy = state.ratingBusy,
                )
            }
        }

        if (cancelDialog) {
            CancelDialog(
                onConfirm = { index ->
                    cancelDialog = false
                    onEvent(OrderEvent.CancelConfirmed(CancelReasons.ALL[index]))
                },
                onDismiss = { cancelDialog = false },
            )
        }
    }
}

/**
 * Shows the status title from titleRes, then only the controls that the status allows. Cancelling
 * is offered while searching and once a driver is assigned, but not after the driver has arrived.
 */
@Composable
private fun RideBody(
    ride: ru.syrelio.core.data.ride.RiderRide,
    onEvent: (OrderEvent) -> Unit,
    onCancelRequest: () -> Unit,
    ratingSubmitted: Boolean,
    ratingBusy: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(titleRes(ride.status)),
            style = MaterialTheme.typography.headlineSmall,
        )
        when (ride.status) {
            RideStatus.SEARCHING -> {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                Text(
                    text = stringResource(R.string.order_searching),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                CancelButton(onCancel = onCancelRequest)
            }
            RideStatus.DRIVER_ASSIGNED,
            RideStatus.DRIVER_ARRIVED,
            -> {
                DriverCard(ride)
                // DRIVER_ARRIVED shares the driver card but gets no cancel button.
                if (ride.status == RideStatus.DRIVER_ASSIGNED) {
                    CancelButton(onCancel = onCancelRequest)
                }
            }
            // During the trip only the title is shown.
            RideStatus.IN_PROGRESS -> Unit
            RideStatus.COMPLETED -> {
                FinalPrice(ride)
                // This is an exact, case-sensitive match. Any other payment method string shows no
                // cash note.
                if (ride.paymentMethod == "cash") {
                    Text(
                        text = stringResource(R.string.order_pay_cash),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Once the rating is submitted, RatingBlock leaves composition, and its saved
                // stars and comment are dropped with it.
                if (ratingSubmitted) {
                    Text(stringResource(R.string.order_rated_thanks))
                } else {
                    RatingBlock(
                        busy = ratingBusy,
                        onSubmit = { stars, comment ->
                            onEvent(OrderEvent.SubmitRating(stars, comment))
                        },
                    )
                }
                // Done is offered whether or not the ride was rated, so rating never blocks
                // leaving.
                Button(onClick = { onEvent(OrderEvent.Done) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.order_done))
                }
            }
            // When no driver was found, the only action is to search again.
            RideStatus.NO_DRIVERS -> {
                Button(
                    onClick = { onEvent(OrderEvent.RetrySearch) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.order_try_again))
                }
            }
            RideStatus.CANCELLED_BY_DRIVER,
            RideStatus.CANCELLED_BY_ADMIN,
            -> {
                Button(onClick = { onEvent(OrderEvent.Done) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.order_done))
                }
            }
            // Cancellation by the rider ends the same way as the other cancellations, with a
            // single Done button.
            RideStatus.CANCELLED_BY_RIDER -> {
                Button(onClick = { onEvent(OrderEvent.Done) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.order_done))
                }
            }
        }
    }
}

@Composable
private fun DriverCard(ride: ru.syrelio.core.data.ride.RiderRide) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The name row appears only when a driver name is present. The rating sits inside that
            // row, so a rating without a name is never shown.
            ride.driverName?.let { name ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(R.string.order_driver_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(text = name)
                    ride.driverRating?.let {
                        Text(
                            text = "★ ${Formatters.rating(it)}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
            // The vehicle row does not depend on the name row. When both values are null, the card
            // is drawn empty with only its padding.
            ride.vehicle?.let { vehicle ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(R.string.order_vehicle_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(text = vehicle)
                }
            }
        }
    }
}

@Composable
private fun RatingBlock(busy: Boolean, onSubmit: (Int, String) -> Unit) {
    // Zero means no star is chosen yet. It keeps submit disabled until the rider taps a star.
    var stars by rememberSaveable { mutableStateOf(0) }
    var comment by rememberSaveable { mutableStateOf("") }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.order_rate_title),
            style = MaterialTheme.typography.titleMedium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Tapping star n sets stars to n, and every star up to n is filled. For example, stars
            // = 3 gives ★★★☆☆. Tapping the same star again keeps the value rather than clearing
            // it.
            for (value in 1..5) {
                TextButton(onClick = { stars = value }) {
                    Text(
                        text = if (value <= stars) "★" else "☆",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        }
        OutlinedTextField(
            value = comment,
            onValueChange = { comment = it.take(500) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.order_rate_comment)) },
        )
        // Enabled only once 1 to 5 stars are chosen and no rating request is in flight. The busy
        // flag comes from the parent's ratingBusy, so a second tap cannot send another rating
        // while one is in flight.
        Button(
            onClick = { onSubmit(stars, comment) },
            enabled = stars in 1..5 && !busy,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.order_rate_submit))
        }
    }
}

@Composable
private fun FinalPrice(ride: ru.syrelio.core.data.ride.RiderRide) {
    // The final price falls back to the estimate when the server has not set one.
    val price = ride.finalPrice ?: ride.estimatedPrice
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(R.string.order_final_price),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = Formatters.rubles(price),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/**
 * The same outlined button serves both the searching and the driver-assigned states. It only opens
 * the dialog.
 */
@Composable
private fun CancelButton(onCancel: () -> Unit) {
    OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.order_cancel))
    }
}

@Composable
private fun CancelDialog(onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    // Starts at 0, so the first reason is preselected and confirm always sends an index inside
    // RES.
    var selected by rememberSaveable { mutableStateOf(0) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(selected) }) {
                Text(stringResource(R.string.order_cancel_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.order_cancel_keep)) }
        },
        title = { Text(stringResource(R.string.order_cancel_title)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each radio row's index is the value passed to onConfirm, which the caller maps
                // through CancelReasons.ALL.
                CancelReasons.RES.forEachIndexed { index, res ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = selected == index, onClick = { selected = index })
                        Text(stringResource(res))
                    }
                }
            }
        },
    )
}

/**
 * Maps a status to its screen title. Any status without its own branch, which covers the three
 * cancelled states, gets the shared cancelled title.
 */
@StringRes
private fun titleRes(status: RideStatus): Int = when (status) {
    RideStatus.SEARCHING -> R.string.order_searching
    RideStatus.DRIVER_ASSIGNED -> R.string.order_driver_coming
    RideStatus.DRIVER_ARRIVED -> R.string.order_driver_arrived
    RideStatus.IN_PROGRESS -> R.string.order_in_progress
    RideStatus.COMPLETED -> R.string.order_completed
    RideStatus.NO_DRIVERS -> R.string.order_no_drivers
    else -> R.string.order_cancelled // CANCELLED_*
}

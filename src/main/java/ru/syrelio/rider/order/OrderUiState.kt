/*
 * Immutable order-screen snapshot; because busy defaults to true, a freshly built state starts as
 * loading, with no ride and no error.
 */
package ru.syrelio.rider.order

import androidx.annotation.StringRes

import ru.syrelio.core.data.ride.RiderRide

data class OrderUiState(
    val ride: RiderRide? = null,
    val busy: Boolean = true,
    @StringRes val errorRes: Int? = null,
    val finished: Boolean = false,
    val ratingSubmitted: Boolean = false,
    val ratingBusy: Boolean = false,
)

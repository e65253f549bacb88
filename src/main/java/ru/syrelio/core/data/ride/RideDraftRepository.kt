package ru.syrelio.core.data.ride

import kotlinx.coroutines.flow.StateFlow

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideEstimate

/**
 * The ride-order draft: pickup/dropoff/car-class live as one process-scoped
 * [StateFlow], and [estimate] turns a complete draft into prices.
 */
interface RideDraftRepository {
    /** The live draft; collectors see every change. */
    val draft: StateFlow<RideDraft>

    /** Sets (and overwrites) the pickup point. */
    fun setPickup(place: Place)

    /** Sets the destination, or clears it (`null`). */
    fun setDropoff(place: Place?)

    /** Records the chosen car class. */
    fun setCarClass(carClass: CarClass)

    /**
     * Fetches a fresh fare estimate for the current points.
     *
     * @throws IllegalStateException if [RideDraft.isComplete] is `false`.
     */
    @Throws(AppError::class)
    suspend fun estimate(): RideEstimate
}

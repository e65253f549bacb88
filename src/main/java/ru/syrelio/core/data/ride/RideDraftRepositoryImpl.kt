/*
 * Holds the order draft in one MutableStateFlow that the setters change one field at a time, and
 * prices it through PricingApi. estimate requires both points and returns the mapped price without
 * storing it.
 */
package ru.syrelio.core.data.ride

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.syrelio.core.data.mapper.toDto
import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideEstimate
import ru.syrelio.core.network.api.PricingApi
import ru.syrelio.core.network.dto.EstimateBody
import ru.syrelio.core.network.toAppError

/** Default [RideDraftRepository] — in-memory draft + estimate over the API. */
@Singleton
class RideDraftRepositoryImpl @Inject constructor(
    private val api: PricingApi,
) : RideDraftRepository {
    private val state = MutableStateFlow(RideDraft())

    override val draft: StateFlow<RideDraft> = state.asStateFlow()

    override fun setPickup(place: Place) {
        // update applies the copy atomically, so concurrent setters keep each other's fields.
        state.update { it.copy(pickup = place) }
    }

    override fun setDropoff(place: Place?) {
        // Passing null clears the destination, which makes isComplete false until a new one is
        // set.
        state.update { it.copy(dropoff = place) }
    }

    override fun setCarClass(carClass: CarClass) {
        state.update { it.copy(carClass = carClass) }
    }

    @Throws(AppError::class)
    override suspend fun estimate(): RideEstimate {
        // Takes one snapshot, so both points come from the same draft even if setters run
        // meanwhile.
        val current = state.value
        // checkNotNull throws IllegalStateException, as the interface documents, before any
        // network call.
        val pickup = checkNotNull(current.pickup) { "pickup is not set" }
        val dropoff = checkNotNull(current.dropoff) { "dropoff is not set" }
        val dto =
            try {
                // Only the two points are sent; carClass and paymentMethodWire play no part in the
                // estimate.
                api.estimate(EstimateBody(pickup = pickup.point.toDto(), dropoff = dropoff.point.toDto()))
            } catch (t: CancellationException) {
                throw t
            } catch (t: Exception) {
                throw t.toAppError()
            }
        return dto.toModel()
    }
}

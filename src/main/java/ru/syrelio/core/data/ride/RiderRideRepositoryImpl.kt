/*
 * Wraps the rider ride API calls in suspend functions that run on Dispatchers.IO and hand back
 * domain models. Every method follows the same path: call the API, turn any failure except
 * cancellation into an AppError with toAppError, then map the returned DTO with toModel. The class
 * keeps no state besides the API, so its calls can run in any order and at the same time.
 */
package ru.syrelio.core.data.ride

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Place
import ru.syrelio.core.network.toAppError
import ru.syrelio.core.network.api.RiderRideApi
import ru.syrelio.core.network.dto.CancelRideBody
import ru.syrelio.core.network.dto.CreateRideBody
import ru.syrelio.core.network.dto.RatingBody

/**
 * Only one instance is injected, which is harmless because it holds nothing but the API.
 */
@Singleton
class RiderRideRepositoryImpl @Inject constructor(
    private val api: RiderRideApi,
) : RiderRideRepository {

    /**
     * The idempotency key goes to api.create as its own argument, separate from the body. The
     * pickup and dropoff places are converted with toBody first.
     */
    override suspend fun create(
        pickup: Place,
        dropoff: Place,
        carClassWire: String,
        paymentMethodWire: String,
        idempotencyKey: String,
    ): RiderRide = withContext(Dispatchers.IO) {
        // Cancellation is rethrown unchanged so that coroutine cancellation still propagates.
        // Kotlin's CancellationException is this same Java type.
        val dto = try {
            api.create(
                idempotencyKey,
                CreateRideBody(pickup.toBody(), dropoff.toBody(), carClassWire, paymentMethodWire),
            )
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        dto.toModel()
    }

    override suspend fun current(): RiderRide? = withContext(Dispatchers.IO) {
        // The outer try catches the AppError.Api thrown by the inner catch, so a 404 returns null.
        // Other statuses and other AppError kinds still propagate.
        try {
            val dto = try {
                api.current()
            } catch (e: java.util.concurrent.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw e.toAppError()
            }
            dto.toModel()
        } catch (e: AppError.Api) {
            // A 404 means there is no active ride.
            if (e.httpStatus == HTTP_NOT_FOUND) null else throw e
        }
    }

    override suspend fun ride(id: Long): RiderRide = withContext(Dispatchers.IO) {
        val dto = try {
            api.ride(id)
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        dto.toModel()
    }

    override suspend fun cancel(id: Long, reason: String): RiderRide = withContext(Dispatchers.IO) {
        val dto = try {
            api.cancel(id, CancelRideBody(reason))
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        dto.toModel()
    }

    /**
     * Limit and offset go to the API unchanged, and an empty page maps to an empty list.
     */
    override suspend fun history(limit: Int, offset: Int): List<RiderRide> = withContext(Dispatchers.IO) {
        val all = try {
            api.history(limit, offset)
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        all.map { it.toModel() }
    }

    /**
     * Any value api.rate returns is discarded, so callers see only success or an AppError.
     */
    override suspend fun rate(rideId: Long, score: Int, comment: String) {
        withContext(Dispatchers.IO) {
            try {
                api.rate(rideId, RatingBody(score, comment))
            } catch (e: java.util.concurrent.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw e.toAppError()
            }
        }
    }
}

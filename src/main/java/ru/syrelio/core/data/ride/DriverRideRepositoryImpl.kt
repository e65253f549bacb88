/*
 * Implements the driver's ride calls over RideApi in the way of the other repositories:
 * cancellation passes, any other failure (an error status of the raw decline and track answers
 * too) becomes AppError through apiCall, and rides are mapped with RideDto.toModel. A 404 on the
 * current ride means there is none.
 */
package ru.syrelio.core.data.ride

import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import retrofit2.Response
import ru.syrelio.core.data.apiCall
import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Ride
import ru.syrelio.core.network.api.RideApi
import ru.syrelio.core.network.dto.RideDto
import ru.syrelio.core.network.dto.TrackPointBody
import ru.syrelio.core.network.dto.TrackPointsBody

@Singleton
class DriverRideRepositoryImpl @Inject constructor(
    private val api: RideApi,
) : DriverRideRepository {

    override suspend fun currentRide(): Ride? = try {
        apiCall { api.currentRide() }.toRide()
    } catch (e: AppError.Api) {
        if (e.httpStatus == HTTP_NOT_FOUND) null else throw e
    }

    override suspend fun ride(rideId: Long): Ride = apiCall { api.ride(rideId) }.toRide()

    override suspend fun acceptOffer(offerId: Long): Ride = apiCall { api.acceptOffer(offerId) }.toRide()

    override suspend fun declineOffer(offerId: Long) {
        apiCall { api.declineOffer(offerId).orThrow() }
    }

    override suspend fun arrived(rideId: Long): Ride = apiCall { api.arrived(rideId) }.toRide()

    override suspend fun start(rideId: Long): Ride = apiCall { api.startRide(rideId) }.toRide()

    override suspend fun complete(rideId: Long): Ride = apiCall { api.completeRide(rideId) }.toRide()

    override suspend fun rideHistory(limit: Int, offset: Int): List<Ride> =
        apiCall { api.rideHistory(limit, offset) }.mapNotNull { it.toModel() }

    override suspend fun postTrack(rideId: Long, points: List<TrackPointBody>) {
        apiCall { api.postTrack(rideId, TrackPointsBody(points)).orThrow() }
    }

    /** The raw answers of decline and track still fail on an error status. */
    private fun Response<Unit>.orThrow() {
        if (!isSuccessful) throw HttpException(this)
    }

    /** A ride whose status, payment method or points can't be read is an unexpected answer. */
    private fun RideDto.toRide(): Ride =
        toModel() ?: throw AppError.Unexpected(IllegalStateException("Unreadable ride $id"))
}

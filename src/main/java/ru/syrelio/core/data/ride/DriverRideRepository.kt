/*
 * Declares driver-side ride calls. Each suspends and either returns the resulting Ride or throws
 * AppError. Accepting an offer yields the assigned ride, and the status calls move a ride forward
 * by id.
 */
package ru.syrelio.core.data.ride

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Ride
import ru.syrelio.core.network.dto.TrackPointBody

/**
 * Driver-side ride repository — accept or decline offers, drive the ride
 * lifecycle forward (arrived → start → complete) and post the GPS track.
 */
interface DriverRideRepository {
    /** The driver's current ride, or `null`. */
    @Throws(AppError::class)
    suspend fun currentRide(): Ride?

    /** A ride by id. */
    @Throws(AppError::class)
    suspend fun ride(rideId: Long): Ride

    /** Accept an offer; returns the assigned ride. */
    @Throws(AppError::class)
    suspend fun acceptOffer(offerId: Long): Ride

    /** Decline an offer. */
    @Throws(AppError::class)
    suspend fun declineOffer(offerId: Long)

    /**
     * Reports arrival for the given ride and returns the ride after the change.
     */
    @Throws(AppError::class)
    suspend fun arrived(rideId: Long): Ride

    /**
     * Starts the ride, the step after arrived, and returns the updated ride.
     */
    @Throws(AppError::class)
    suspend fun start(rideId: Long): Ride

    /**
     * Completes the ride, the last lifecycle step, and returns the final ride.
     */
    @Throws(AppError::class)
    suspend fun complete(rideId: Long): Ride

    /** One page of the driver's ride history. */
    @Throws(AppError::class)
    suspend fun rideHistory(
        limit: Int,
        offset: Int = 0,
    ): List<Ride>

    /** One GPS-track batch for a ride. */
    @Throws(AppError::class)
    suspend fun postTrack(
        rideId: Long,
        points: List<TrackPointBody>,
    )
}

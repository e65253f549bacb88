/*
 * Declares the driver's ride calls: answering an offer, reading current, single or paged rides,
 * posting track points and the arrived, start and complete steps, each of which returns the ride
 * as RideDto.
 */
package ru.syrelio.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.syrelio.core.network.dto.RideDto
import ru.syrelio.core.network.dto.TrackPointsBody

/**
 * Доменные вызовы поездки со стороны водителя.
 */
interface RideApi {
    @POST("driver/offers/{offer_id}/accept")
    suspend fun acceptOffer(
        @Path("offer_id") offerId: Long,
    ): RideDto

    /**
     * Returns the raw Response, so an error status does not throw.
     */
    @POST("driver/offers/{offer_id}/decline")
    suspend fun declineOffer(
        @Path("offer_id") offerId: Long,
    ): Response<Unit>

    @GET("rides/current")
    suspend fun currentRide(): RideDto

    @GET("rides/{ride_id}")
    suspend fun ride(
        @Path("ride_id") rideId: Long,
    ): RideDto

    /**
     * Pages by limit and offset; limit 20 with offset 40 asks for rides 41 to 60.
     */
    @GET("rides")
    suspend fun rideHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): List<RideDto>

    @POST("rides/{ride_id}/arrived")
    suspend fun arrived(
        @Path("ride_id") rideId: Long,
    ): RideDto

    @POST("rides/{ride_id}/start")
    suspend fun startRide(
        @Path("ride_id") rideId: Long,
    ): RideDto

    @POST("rides/{ride_id}/complete")
    suspend fun completeRide(
        @Path("ride_id") rideId: Long,
    ): RideDto

    /**
     * Same raw Response handling as declineOffer.
     */
    @POST("rides/{ride_id}/track")
    suspend fun postTrack(
        @Path("ride_id") rideId: Long,
        @Body body: TrackPointsBody,
    ): Response<Unit>
}

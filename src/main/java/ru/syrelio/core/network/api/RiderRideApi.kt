/*
 * Declares the rider's ride calls on the same rides paths the driver side uses, decoded into
 * RiderRideDto: create, current, single ride, paged history, cancel and rating.
 */
package ru.syrelio.core.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.syrelio.core.network.dto.CancelRideBody
import ru.syrelio.core.network.dto.CreateRideBody
import ru.syrelio.core.network.dto.RatingBody
import ru.syrelio.core.network.dto.RatingCreatedDto
import ru.syrelio.core.network.dto.RiderRideDto

/**
 * Доменные вызовы поездки со стороны пассажира.
 */
interface RiderRideApi {
    /**
     * Sends the caller's key in Idempotency-Key, under which repeats with one key count as one
     * request, so a retried create should reuse its key.
     */
    @POST("rides")
    suspend fun create(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CreateRideBody,
    ): RiderRideDto

    @GET("rides/current")
    suspend fun current(): RiderRideDto

    @GET("rides/{ride_id}")
    suspend fun ride(
        @Path("ride_id") rideId: Long,
    ): RiderRideDto

    @GET("rides")
    suspend fun history(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): List<RiderRideDto>

    /**
     * Cancel returns the updated ride rather than an empty body.
     */
    @POST("rides/{ride_id}/cancel")
    suspend fun cancel(
        @Path("ride_id") rideId: Long,
        @Body body: CancelRideBody,
    ): RiderRideDto

    @POST("rides/{ride_id}/rating")
    suspend fun rate(
        @Path("ride_id") rideId: Long,
        @Body body: RatingBody,
    ): RatingCreatedDto
}

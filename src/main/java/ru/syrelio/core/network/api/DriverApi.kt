/*
 * Declares the driver's vehicle, document and shift calls; none opts out of auth, so each carries
 * the stored access token when one exists.
 */
package ru.syrelio.core.network.api

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

import ru.syrelio.core.network.dto.DocumentDto
import ru.syrelio.core.network.dto.ShiftDto
import ru.syrelio.core.network.dto.VehicleDto

/**
 * Доменные вызовы водителя.
 */
interface DriverApi {
    @GET("driver/vehicle")
    suspend fun vehicle(): VehicleDto

    @PUT("driver/vehicle")
    suspend fun saveVehicle(@Body body: VehicleDto): VehicleDto

    @GET("driver/documents")
    suspend fun documents(): List<DocumentDto>

    /**
     * Sends type as a text part named type; the file part carries its own name and content.
     */
    @Multipart
    @POST("driver/documents")
    suspend fun uploadDocument(
        @Part("type") type: RequestBody,
        @Part file: MultipartBody.Part,
    ): DocumentDto

    /**
     * A GET that only reads the open shift (404 when none is open); startShift and endShift are
     * the calls that change it.
     */
    @GET("driver/shift")
    suspend fun openShift(): ShiftDto

    @POST("driver/shift/start")
    suspend fun startShift(): ShiftDto

    @POST("driver/shift/end")
    suspend fun endShift(): ShiftDto
}

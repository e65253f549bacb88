/*
 * Declares reading and patching the profile and registering a device, each sent with the stored
 * access token.
 */
package ru.syrelio.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

import ru.syrelio.core.network.dto.DeviceBody
import ru.syrelio.core.network.dto.MeDto
import ru.syrelio.core.network.dto.MeUpdateBody

/**
 * Профиль (`GET` и `PATCH /me`) и регистрация устройства (`devices`).
 */
interface ProfileApi {
    @GET("me")
    suspend fun me(): MeDto

    @PATCH("me")
    suspend fun updateMe(@Body body: MeUpdateBody): MeDto

    /**
     * Returns the raw Response, so an error status does not throw.
     */
    @POST("devices")
    suspend fun registerDevice(@Body body: DeviceBody): Response<Unit>
}

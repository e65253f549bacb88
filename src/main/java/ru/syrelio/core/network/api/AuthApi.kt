/*
 * Declares the OTP sign-in and logout calls. Both OTP calls carry X-Taxi-No-Auth, which
 * AuthInterceptor strips before sending them without a token.
 */
package ru.syrelio.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.syrelio.core.network.dto.LoginResultDto
import ru.syrelio.core.network.dto.LogoutBody
import ru.syrelio.core.network.dto.OtpRequestBody
import ru.syrelio.core.network.dto.OtpRequestResultDto
import ru.syrelio.core.network.dto.OtpVerifyBody

/** API входа по OTP. */
interface AuthApi {
    /** Запросить OTP-код; запрос уходит без токена. */
    @Headers("X-Taxi-No-Auth: true")
    @POST("auth/otp/request")
    suspend fun requestOtp(@Body body: OtpRequestBody): OtpRequestResultDto

    /** Проверить OTP-код; запрос уходит без токена. */
    @Headers("X-Taxi-No-Auth: true")
    @POST("auth/otp/verify")
    suspend fun verifyOtp(@Body body: OtpVerifyBody): LoginResultDto

    /**
     * Has no opt-out header, so it carries the stored access token; the raw Response lets the
     * caller check the status itself.
     */
    @POST("auth/logout")
    suspend fun logout(@Body body: LogoutBody): Response<Unit>
}

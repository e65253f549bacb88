/*
 * Declares one call that posts an EstimateBody and returns the price estimate as EstimateDto.
 */
package ru.syrelio.core.network.api

import retrofit2.http.Body
import retrofit2.http.POST

import ru.syrelio.core.network.dto.EstimateBody
import ru.syrelio.core.network.dto.EstimateDto

/**
 * Тарификация.
 */
interface PricingApi {
    @POST("rides/estimate")
    suspend fun estimate(@Body body: EstimateBody): EstimateDto
}

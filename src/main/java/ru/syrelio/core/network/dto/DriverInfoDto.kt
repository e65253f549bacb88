/*
 * Decodes driver status, rating and onboarding from JSON.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Vehicle may be missing; the rating stays a string.
 */
@Serializable
data class DriverInfoDto(
    val status: String,
    @SerialName("rating_avg") val ratingAvg: String,
    val vehicle: VehicleDto? = null,
    val onboarding: OnboardingDto,
)

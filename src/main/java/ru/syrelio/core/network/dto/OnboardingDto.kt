/*
 * Onboarding status: missing and under-review string lists plus a completion flag.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No fields have defaults, so decoding fails unless all three keys are present.
 */
@Serializable
data class OnboardingDto(
    val missing: List<String>,
    @SerialName("under_review") val underReview: List<String>,
    @SerialName("is_complete") val isComplete: Boolean,
)

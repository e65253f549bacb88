/*
 * Rider profile read from snake_case JSON keys; with no defaults, every key must be present to
 * decode.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiderInfoDto(
    @SerialName("rating_avg") val ratingAvg: String,
    @SerialName("rating_count") val ratingCount: Int,
    @SerialName("default_payment_method") val defaultPaymentMethod: String,
)

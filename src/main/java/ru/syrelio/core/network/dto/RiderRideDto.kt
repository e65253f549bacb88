/*
 * Holds one ride as the rider sees it, decoded from JSON by kotlinx.serialization, with snake_case
 * keys mapped to camelCase properties.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and status must appear in the JSON. Any other missing key takes its default, so a
 * missing final_price stays null and a missing estimated_price becomes "0".
 */
@Serializable
data class RiderRideDto(
    val id: Long,
    val status: String,
    val pickup: RidePointDto? = null,
    val dropoff: RidePointDto? = null,
    @SerialName("car_class") val carClass: String = "",
    @SerialName("payment_method") val paymentMethod: String = "",
    @SerialName("estimated_price") val estimatedPrice: String = "0",
    @SerialName("final_price") val finalPrice: String? = null,
    val driver: RideDriverDto? = null,
    val vehicle: RideVehicleDto? = null,
    @SerialName("cancel_reason") val cancelReason: String = "",
    @SerialName("created_at") val createdAt: String = "",
    val track: List<List<Double>> = emptyList(),
)

/*
 * Holds one ride from the JSON response, with pickup and dropoff kept as raw JSON objects.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * id, status, carClass, paymentMethod and estimatedPrice have no defaults, so decoding fails when
 * any of them is absent.
 */
@Serializable
data class RideDto(
    val id: Long,
    val status: String,
    @SerialName("car_class") val carClass: String,
    @SerialName("payment_method") val paymentMethod: String,
    // NOTE: цены приходят в JSON строкой.
    @SerialName("estimated_price") val estimatedPrice: String,
    @SerialName("final_price") val finalPrice: String? = null,
    val pickup: JsonObject = JsonObject(emptyMap()),
    val dropoff: JsonObject = JsonObject(emptyMap())
)

/*
 * Serializable body nesting two RidePlaceBody values with carClass and paymentMethod strings,
 * which are written under the snake_case keys car_class and payment_method.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRideBody(
    val pickup: RidePlaceBody,
    val dropoff: RidePlaceBody,
    @SerialName("car_class") val carClass: String,
    @SerialName("payment_method") val paymentMethod: String,
)

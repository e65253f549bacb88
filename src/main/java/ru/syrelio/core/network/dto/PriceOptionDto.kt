/*
 * Price quote for one car class; the price stays as text, and a missing pickup_eta_s decodes as
 * null.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PriceOptionDto(
    @SerialName("car_class") val carClass: String,
    val price: String,
    val currency: String,
    @SerialName("pickup_eta_s") val pickupEtaS: Int? = null,
)

/*
 * Holds the driver part of a ride response; any key missing from the JSON falls back to the
 * default shown.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RideDriverDto(
    val name: String = "",
    // в JSON это строка
    @SerialName("rating_avg") val ratingAvg: String? = null
)

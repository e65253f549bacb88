/*
 * Vehicle details for a ride; each field defaults to an empty string, so missing JSON keys still
 * decode.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RideVehicleDto(
    val make: String = "",
    val model: String = "",
    val color: String = "",
    val plate: String = "",
)

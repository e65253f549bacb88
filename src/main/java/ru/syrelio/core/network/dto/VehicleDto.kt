/*
 * Describes a vehicle as plain serializable fields, mostly strings plus an integer year.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VehicleDto(
    val make: String,
    val model: String,
    val color: String,
    val plate: String,
    val year: Int,
    @SerialName("car_class")
    val carClass: String
)

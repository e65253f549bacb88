/*
 * Holds a decoded trip estimate: route distance, duration, polyline, zone and price options.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without SerialName match the property names.
 */
@Serializable
data class EstimateDto(
    @SerialName("distance_m") val distanceM: Int,
    @SerialName("duration_s") val durationS: Int,
    @SerialName("route_polyline") val routePolyline: String,
    val zone: ZoneBriefDto,
    val options: List<PriceOptionDto>,
)

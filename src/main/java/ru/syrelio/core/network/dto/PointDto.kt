/*
 * Latitude and longitude pair serialized by kotlinx.serialization under the keys lat and lon.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PointDto(val lat: Double, val lon: Double)

/*
 * Serializable track point: latitude and longitude are required, while speed, bearing and
 * timestamp default to null.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TrackPointBody(
    val lat: Double,
    val lon: Double,
    val speed: Double? = null,
    val bearing: Double? = null,
    val ts: Long? = null,
)

package ru.syrelio.core.location

/**
 * Один fix от провайдера геолокации. [LocationFixFilter] по [mock] не отбрасывает.
 */
data class LocationFix(
    val lat: Double,
    val lon: Double,
    val bearing: Float,
    val speedMps: Float,
    val accuracyM: Float,
    val tsMs: Long,
    val mock: Boolean,
)

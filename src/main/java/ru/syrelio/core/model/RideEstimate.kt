/*
 * Bundles a quoted ride's distance, duration, route, zone name and priced options.
 */
package ru.syrelio.core.model

data class RideEstimate(
    val distanceMeters: Int,
    val durationSeconds: Int,
    val route: List<GeoPoint>,
    val zoneName: String,
    val options: List<PriceOption>,
)

/*
 * Coordinate pair checked on construction, where a latitude outside −90..90 or a longitude outside
 * −180..180 throws IllegalArgumentException.
 */
package ru.syrelio.core.model

data class GeoPoint(val lat: Double, val lon: Double) {
    init {
        // The bounds are inclusive, so 90.0 passes and 90.1 throws, and NaN fails both checks.
        require(lat in MIN_LAT..MAX_LAT) { "Latitude out of range: $lat" }
        require(lon in MIN_LON..MAX_LON) { "Longitude out of range: $lon" }
    }

    private companion object {
        private const val MIN_LAT = -90.0
        private const val MAX_LAT = 90.0
        private const val MIN_LON = -180.0
        private const val MAX_LON = 180.0
    }
}

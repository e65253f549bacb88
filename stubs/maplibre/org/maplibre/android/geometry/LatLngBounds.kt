/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.geometry.LatLngBounds, because
 * the SDK's native renderer can't load on the JVM where the app's tests run. As in the real SDK,
 * the builder needs at least two points and takes the plain minimum and maximum of their
 * coordinates, and the centre is the midpoint of those.
 */
package org.maplibre.android.geometry

class LatLngBounds private constructor(
    val latitudeNorth: Double,
    val longitudeEast: Double,
    val latitudeSouth: Double,
    val longitudeWest: Double,
) {
    val center: LatLng
        get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)

    override fun equals(other: Any?): Boolean =
        other is LatLngBounds && other.latitudeNorth == latitudeNorth &&
            other.longitudeEast == longitudeEast && other.latitudeSouth == latitudeSouth &&
            other.longitudeWest == longitudeWest

    override fun hashCode(): Int =
        listOf(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest).hashCode()

    override fun toString(): String =
        "N:$latitudeNorth; E:$longitudeEast; S:$latitudeSouth; W:$longitudeWest"

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(latLng: LatLng): Builder = apply { points += latLng }

        fun build(): LatLngBounds {
            // The real builder throws InvalidLatLngBoundsException here.
            check(points.size >= 2) { "Cannot create a LatLngBounds from ${points.size} items" }
            return LatLngBounds(
                latitudeNorth = points.maxOf { it.latitude },
                longitudeEast = points.maxOf { it.longitude },
                latitudeSouth = points.minOf { it.latitude },
                longitudeWest = points.minOf { it.longitude },
            )
        }
    }
}

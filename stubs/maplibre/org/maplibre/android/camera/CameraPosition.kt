/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.camera.CameraPosition, because
 * the SDK's native renderer can't load on the JVM where the app's tests run. Only target and zoom
 * are kept; like the real builder's, an unset target is null and an unset zoom is -1, which a
 * camera update reads as "leave unchanged".
 */
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng

class CameraPosition(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
) {
    override fun equals(other: Any?): Boolean =
        other is CameraPosition && other.target == target && other.zoom == zoom

    override fun hashCode(): Int = 31 * target.hashCode() + zoom.hashCode()

    override fun toString(): String = "CameraPosition(target=$target, zoom=$zoom)"

    class Builder {
        private var target: LatLng? = null
        private var zoom: Double = -1.0

        fun target(location: LatLng?): Builder = apply { target = location }

        fun zoom(zoom: Double): Builder = apply { this.zoom = zoom }

        fun build(): CameraPosition = CameraPosition(target, zoom)
    }
}

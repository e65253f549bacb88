/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.camera.CameraUpdateFactory,
 * because the SDK's native renderer can't load on the JVM where the app's tests run. A bounds
 * update is worked out as the real map would: the target is the bounds' centre, and the zoom is
 * the largest at which the bounds fit into the map view less the padding, in web-mercator space
 * whose world is 512 pixels wide at zoom 0.
 */
package org.maplibre.android.camera

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin
import org.maplibre.android.geometry.LatLngBounds

object CameraUpdateFactory {
    private const val WORLD_PX_AT_ZOOM_0 = 512.0
    private const val MAX_MERCATOR_LAT = 85.05112878

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate =
        CameraUpdate { cameraPosition }

    @JvmStatic
    fun newLatLngBounds(
        bounds: LatLngBounds,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
    ): CameraUpdate = CameraUpdate { map ->
        // Padding wider than the view leaves one pixel rather than a negative size.
        val width = (map.width - paddingLeft - paddingRight).coerceAtLeast(1)
        val height = (map.height - paddingTop - paddingBottom).coerceAtLeast(1)
        // The share of the whole world's width and height that the bounds span.
        val spanX = (bounds.longitudeEast - bounds.longitudeWest) / 360.0
        val spanY = mercatorY(bounds.latitudeSouth) - mercatorY(bounds.latitudeNorth)
        // A single point fits at any zoom; the map clamps the infinity to its maximum.
        CameraPosition(bounds.center, min(fitZoom(width, spanX), fitZoom(height, spanY)))
    }

    /** The zoom at which [span] of the world fills [pixels]: 512 * 2^zoom * span = pixels. */
    private fun fitZoom(pixels: Int, span: Double): Double =
        if (span <= 0.0) Double.POSITIVE_INFINITY else log2(pixels / (WORLD_PX_AT_ZOOM_0 * span))

    /** Web-mercator y as a share of the world's height, 0 at the north edge and 1 at the south. */
    private fun mercatorY(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude.coerceIn(-MAX_MERCATOR_LAT, MAX_MERCATOR_LAT)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }
}

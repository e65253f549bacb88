/*
 * Stands in for MapLibre's Android SDK interface org.maplibre.android.camera.CameraUpdate, because
 * the SDK's native renderer can't load on the JVM where the app's tests run.
 */
package org.maplibre.android.camera

import org.maplibre.android.maps.MapLibreMap

fun interface CameraUpdate {
    /** The position the camera ends at when this update is applied to [maplibreMap]. */
    fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition?
}

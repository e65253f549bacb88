/*
 * Stands in for MapLibre's Android SDK interface org.maplibre.android.maps.OnMapReadyCallback,
 * because the SDK's native renderer can't load on the JVM where the app's tests run.
 */
package org.maplibre.android.maps

fun interface OnMapReadyCallback {
    fun onMapReady(maplibreMap: MapLibreMap)
}

/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.geometry.LatLng, because the
 * SDK's native renderer can't load on the JVM where the app's tests run.
 */
package org.maplibre.android.geometry

data class LatLng(val latitude: Double, val longitude: Double)

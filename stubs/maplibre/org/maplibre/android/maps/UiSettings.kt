/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.maps.UiSettings, because the
 * SDK's native renderer can't load on the JVM where the app's tests run. It only keeps the flags.
 */
package org.maplibre.android.maps

class UiSettings internal constructor() {
    var isRotateGesturesEnabled: Boolean = true
    var isTiltGesturesEnabled: Boolean = true
}

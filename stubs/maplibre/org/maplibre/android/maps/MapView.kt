/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.maps.MapView, because the SDK's
 * native renderer can't load on the JVM where the app's tests run. It is a plain FrameLayout that
 * draws nothing: its MapLibreMap exists from construction, so getMapAsync hands it over at once
 * (as the real view does once its map is ready), and the lifecycle calls are only recorded.
 */
package org.maplibre.android.maps

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import org.maplibre.android.MapLibre

class MapView(context: Context) : FrameLayout(context) {
    init {
        // The real view throws MapLibreConfigurationException here.
        check(MapLibre.hasInstance()) { "Call MapLibre.getInstance(context) before creating a MapView" }
    }

    private val map = MapLibreMap(this)
    private val calls = mutableListOf<String>()

    /** Stub only: the lifecycle methods called so far, in order, e.g. [onCreate, onStart]. */
    val lifecycleCalls: List<String> get() = calls.toList()

    fun getMapAsync(callback: OnMapReadyCallback) {
        callback.onMapReady(map)
    }

    fun onCreate(savedInstanceState: Bundle?) { calls += "onCreate" }
    fun onStart() { calls += "onStart" }
    fun onResume() { calls += "onResume" }
    fun onPause() { calls += "onPause" }
    fun onStop() { calls += "onStop" }
    fun onDestroy() { calls += "onDestroy" }
}

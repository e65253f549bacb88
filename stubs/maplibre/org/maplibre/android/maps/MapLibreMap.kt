/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.maps.MapLibreMap, because the
 * SDK's native renderer can't load on the JVM where the app's tests run. It keeps the camera
 * position, the style, the UI settings and the idle listeners. A camera update takes effect at
 * once, and the idle listeners are then called from the main looper, as after a real move comes
 * to rest. A style loads on the main looper too, after which it is fully loaded and its callback
 * runs; a style replaced before that never loads.
 */
package org.maplibre.android.maps

import android.os.Handler
import android.os.Looper
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng

class MapLibreMap internal constructor(private val view: MapView) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val idleListeners = mutableListOf<OnCameraIdleListener>()
    private var latestStyle: Style? = null

    val uiSettings: UiSettings = UiSettings()

    /** Starts, like the real map, at 0°, 0° and zoom 0. */
    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0.0)
        private set

    /** As in the real map, null until the style set last has finished loading. */
    val style: Style?
        get() = latestStyle?.takeIf { it.isFullyLoaded }

    /** The view's laid-out size, or a phone-sized default before layout; bounds are fitted to it. */
    internal val width: Int
        get() = view.width.takeIf { it > 0 } ?: DEFAULT_WIDTH_PX
    internal val height: Int
        get() = view.height.takeIf { it > 0 } ?: DEFAULT_HEIGHT_PX

    fun setStyle(builder: Style.Builder, callback: Style.OnStyleLoaded) {
        val next = Style(builder.uri.orEmpty())
        latestStyle = next
        mainHandler.post {
            if (latestStyle === next) {
                next.isFullyLoaded = true
                callback.onStyleLoaded(next)
            }
        }
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        idleListeners += listener
    }

    fun moveCamera(update: CameraUpdate) = move(update)

    /** Jumps straight to the end of the animation. */
    fun animateCamera(update: CameraUpdate) = move(update)

    private fun move(update: CameraUpdate) {
        val next = update.getCameraPosition(this) ?: return
        // As in the real SDK, a missing target or a negative zoom leaves that part unchanged.
        cameraPosition = CameraPosition(
            next.target ?: cameraPosition.target,
            if (next.zoom < 0) cameraPosition.zoom else next.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM),
        )
        mainHandler.post { idleListeners.toList().forEach { it.onCameraIdle() } }
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    private companion object {
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 25.5
        const val DEFAULT_WIDTH_PX = 1080
        const val DEFAULT_HEIGHT_PX = 1920
    }
}

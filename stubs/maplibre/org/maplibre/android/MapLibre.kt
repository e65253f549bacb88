/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.MapLibre, because the SDK's
 * native renderer can't load on the JVM where the app's tests run. getInstance records that the
 * SDK was initialised, which MapView checks as the real one does.
 */
package org.maplibre.android

import android.content.Context

class MapLibre private constructor(val context: Context) {
    companion object {
        private var instance: MapLibre? = null

        /** Initialises the SDK once per process and returns the single instance. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MapLibre =
            instance ?: MapLibre(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        @Synchronized
        fun hasInstance(): Boolean = instance != null
    }
}

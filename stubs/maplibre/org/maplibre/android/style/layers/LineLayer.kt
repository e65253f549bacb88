/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.layers.LineLayer, because
 * the SDK's native renderer can't load on the JVM where the app's tests run.
 */
package org.maplibre.android.style.layers

class LineLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    fun withProperties(vararg properties: PropertyValue<*>): LineLayer =
        apply { setProperties(*properties) }
}

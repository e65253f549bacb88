/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.layers.Layer, because the
 * SDK's native renderer can't load on the JVM where the app's tests run. It keeps the properties
 * set on it, a later value replacing an earlier one of the same name.
 */
package org.maplibre.android.style.layers

abstract class Layer(val id: String) {
    private val byName = LinkedHashMap<String, PropertyValue<*>>()

    /** Stub only: the properties set so far, by name, e.g. properties["line-color"]?.value. */
    val properties: Map<String, PropertyValue<*>> get() = byName.toMap()

    fun setProperties(vararg properties: PropertyValue<*>) {
        properties.forEach { byName[it.name] = it }
    }
}

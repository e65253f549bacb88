/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.layers.PropertyValue,
 * because the SDK's native renderer can't load on the JVM where the app's tests run. It is the
 * style property's name, such as "line-color", and its value.
 */
package org.maplibre.android.style.layers

data class PropertyValue<T>(val name: String, val value: T)

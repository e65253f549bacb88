/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.layers.PropertyFactory,
 * because the SDK's native renderer can't load on the JVM where the app's tests run. Each factory
 * wraps its argument, unchanged, under the style property's name.
 */
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

object PropertyFactory {
    @JvmStatic
    fun lineColor(value: String): PropertyValue<String> = PropertyValue("line-color", value)

    @JvmStatic
    fun lineWidth(value: Float): PropertyValue<Float> = PropertyValue("line-width", value)

    @JvmStatic
    fun lineCap(value: String): PropertyValue<String> = PropertyValue("line-cap", value)

    @JvmStatic
    fun lineJoin(value: String): PropertyValue<String> = PropertyValue("line-join", value)

    @JvmStatic
    fun circleRadius(value: Float): PropertyValue<Float> = PropertyValue("circle-radius", value)

    @JvmStatic
    fun circleStrokeWidth(value: Float): PropertyValue<Float> =
        PropertyValue("circle-stroke-width", value)

    @JvmStatic
    fun circleStrokeColor(value: String): PropertyValue<String> =
        PropertyValue("circle-stroke-color", value)

    @JvmStatic
    fun circleColor(expression: Expression): PropertyValue<Expression> =
        PropertyValue("circle-color", expression)
}

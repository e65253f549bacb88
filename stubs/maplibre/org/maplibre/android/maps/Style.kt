/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.maps.Style, because the SDK's
 * native renderer can't load on the JVM where the app's tests run. Nothing is fetched from the
 * URI: a style only keeps the sources and layers added to it, and, like the real one, refuses a
 * second source or layer with an id already in use.
 */
package org.maplibre.android.maps

import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.Source

class Style internal constructor(val uri: String) {
    private val sourcesById = LinkedHashMap<String, Source>()
    private val layersById = LinkedHashMap<String, Layer>()

    /** Set by MapLibreMap when the load completes. */
    var isFullyLoaded: Boolean = false
        internal set

    val sources: List<Source> get() = sourcesById.values.toList()
    val layers: List<Layer> get() = layersById.values.toList()

    fun addSource(source: Source) {
        require(source.id !in sourcesById) { "Source ${source.id} already exists" }
        sourcesById[source.id] = source
    }

    fun getSource(id: String): Source? = sourcesById[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sourcesById[id] as T?

    fun addLayer(layer: Layer) {
        require(layer.id !in layersById) { "Layer ${layer.id} already exists" }
        layersById[layer.id] = layer
    }

    fun getLayer(id: String): Layer? = layersById[id]

    class Builder {
        var uri: String? = null
            private set

        fun fromUri(uri: String): Builder = apply { this.uri = uri }
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

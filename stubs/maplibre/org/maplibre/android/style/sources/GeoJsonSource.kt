/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.sources.GeoJsonSource,
 * because the SDK's native renderer can't load on the JVM where the app's tests run. It keeps the
 * data last set on it so tests can read it back.
 */
package org.maplibre.android.style.sources

import org.maplibre.geojson.FeatureCollection

class GeoJsonSource(id: String) : Source(id) {
    /** Stub only: the collection last passed to setGeoJson, or null before the first call. */
    var featureCollection: FeatureCollection? = null
        private set

    fun setGeoJson(featureCollection: FeatureCollection) {
        this.featureCollection = featureCollection
    }
}

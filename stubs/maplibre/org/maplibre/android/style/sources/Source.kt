/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.sources.Source, because
 * the SDK's native renderer can't load on the JVM where the app's tests run.
 */
package org.maplibre.android.style.sources

abstract class Source(val id: String)

/*
 * Reconciles a MapLibre map with the latest Desired snapshot. render stores the snapshot and, once
 * the map is ready, loads the style if its URL changed, refreshes the route and marker GeoJSON
 * sources, and moves the camera. The applied fields record what has already been pushed to the
 * map, so repeated renders with unchanged values do no extra camera or style work. Map and style
 * loading are asynchronous, so both callbacks read the stored desired snapshot, and camera idle
 * events flow back out through onIdle.
 */
package ru.syrelio.core.map

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression.color
import org.maplibre.android.style.expressions.Expression.get
import org.maplibre.android.style.expressions.Expression.match
import org.maplibre.android.style.expressions.Expression.stop
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory.circleColor
import org.maplibre.android.style.layers.PropertyFactory.circleRadius
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeColor
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeWidth
import org.maplibre.android.style.layers.PropertyFactory.lineCap
import org.maplibre.android.style.layers.PropertyFactory.lineColor
import org.maplibre.android.style.layers.PropertyFactory.lineJoin
import org.maplibre.android.style.layers.PropertyFactory.lineWidth
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import ru.syrelio.core.model.GeoPoint

/**
 * Owns the map and applies a [Desired] snapshot to it.
 *
 * All imperative map calls are funneled through here, which keeps the rest of the app free of
 * the native API.
 */
internal class MapHolder(val view: MapView) {
    /**
     * Null until getMapAsync delivers the map; before that, render only records state.
     */
    private var map: MapLibreMap? = null
    private var desired: Desired? = null
    /**
     * Set when a style load starts, not when it finishes, so renders during loading do not request
     * the same style again.
     */
    private var appliedStyle: String? = null
    private var appliedFit: List<GeoPoint>? = null
    /**
     * Advanced by both branches of the camera step, so a fit consumes the camera version that
     * arrived with it.
     */
    private var appliedCameraVersion: Int? = null

    /** Called with the current camera whenever the map comes to rest. */
    var onIdle: (MapCamera) -> Unit = {}

    init {
        view.getMapAsync { ready ->
            map = ready
            // With rotation and tilt off, target and zoom describe the whole view, which is all
            // MapCamera carries.
            ready.uiSettings.isRotateGesturesEnabled = false
            ready.uiSettings.isTiltGesturesEnabled = false
            ready.addOnCameraIdleListener {
                val position = ready.cameraPosition
                // The camera may have no target; such idle events are skipped.
                val target = position.target ?: return@addOnCameraIdleListener
                onIdle(MapCamera(GeoPoint(target.latitude, target.longitude), position.zoom))
            }
            // Apply whatever state arrived before the map finished initializing.
            desired?.let { render(it) }
        }
    }

    fun render(state: Desired) {
        desired = state
        val ready = map ?: return

        if (appliedStyle != state.styleUrl) {
            appliedStyle = state.styleUrl
            // The load callback reads desired rather than state, so overlays reflect the newest
            // snapshot if render ran again while the style was loading.
            ready.setStyle(Style.Builder().fromUri(state.styleUrl)) { style ->
                desired?.let { applyOverlays(style, it) }
            }
        } else {
            // A style that is still loading gets no overlays here; its load callback applies them
            // when it completes.
            ready.style?.takeIf { it.isFullyLoaded }?.let { applyOverlays(it, state) }
        }

        // A new set of at least two points to fit takes precedence over the camera.
        if (state.fitPoints.size >= 2 && state.fitPoints != appliedFit) {
            appliedFit = state.fitPoints
            // Example: fitPoints [A, B] with cameraVersion 3 animates to the bounds; a later
            // render with version 3 and the same points does nothing, while version 4 recentres on
            // camera.
            appliedCameraVersion = state.cameraVersion
            val bounds = LatLngBounds.Builder().apply {
                state.fitPoints.forEach { include(LatLng(it.lat, it.lon)) }
            }.build()
            // paddingPx needs at least three entries; the first three give left, top and right,
            // and the last gives bottom.
            ready.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    state.paddingPx[0],
                    state.paddingPx[1],
                    state.paddingPx[2],
                    state.paddingPx.last(),
                ),
            )
        } else if (state.cameraVersion != appliedCameraVersion) {
            // A new camera version is a programmatic move: centre on the requested camera.
            appliedCameraVersion = state.cameraVersion
            val position = CameraPosition.Builder()
                .target(LatLng(state.camera.target.lat, state.camera.target.lon))
                .zoom(state.camera.zoom)
                .build()
            ready.animateCamera(CameraUpdateFactory.newCameraPosition(position))
        }
        // Otherwise the user is driving the camera: leave exactly where they put it.
    }

    private fun applyOverlays(style: Style, state: Desired) {
        // Fewer than two route points yields an empty collection, which clears the line while the
        // source and layer stay.
        val routeCollection = if (state.route.size >= 2) {
            FeatureCollection.fromFeature(
                Feature.fromGeometry(
                    LineString.fromLngLats(state.route.map { Point.fromLngLat(it.lon, it.lat) }),
                ),
            )
        } else {
            FeatureCollection.fromFeatures(emptyList())
        }
        val markerCollection = FeatureCollection.fromFeatures(
            state.markers.map { marker ->
                Feature.fromGeometry(Point.fromLngLat(marker.point.lon, marker.point.lat)).apply {
                    // The enum name is what the circle colour match below compares against.
                    addStringProperty(KIND, marker.kind.name)
                }
            },
        )

        // Sources and layers are created once per style; a newly loaded style has none, so they
        // are added again after each style switch.
        var routeSource = style.getSourceAs<GeoJsonSource>(ROUTE_SOURCE)
        if (routeSource == null) {
            routeSource = GeoJsonSource(ROUTE_SOURCE)
            style.addSource(routeSource)
            style.addLayer(
                LineLayer(ROUTE_LAYER, ROUTE_SOURCE).withProperties(
                    lineColor(ROUTE_COLOR),
                    lineWidth(ROUTE_WIDTH),
                    lineCap("round"),
                    lineJoin("round"),
                ),
            )
        }

        var markerSource = style.getSourceAs<GeoJsonSource>(MARKER_SOURCE)
        if (markerSource == null) {
            markerSource = GeoJsonSource(MARKER_SOURCE)
            style.addSource(markerSource)
            // Markers of kind PICKUP or CAR get their own colours; every other kind, including
            // DROPOFF, falls to the default.
            style.addLayer(
                CircleLayer(MARKER_LAYER, MARKER_SOURCE).withProperties(
                    circleRadius(MARKER_RADIUS),
                    circleStrokeWidth(MARKER_STROKE),
                    circleStrokeColor(MARKER_STROKE_COLOR),
                    circleColor(
                        match(
                            get(KIND),
                            color(DROPOFF_COLOR),
                            stop(MarkerKind.PICKUP.name, color(PICKUP_COLOR)),
                            stop(MarkerKind.CAR.name, color(CAR_COLOR)),
                        ),
                    ),
                ),
            )
        }

        // Data is replaced on every call, so the overlays show exactly the current snapshot's
        // route and markers.
        routeSource.setGeoJson(routeCollection)
        markerSource.setGeoJson(markerCollection)
    }

    private companion object {
        const val ROUTE_SOURCE = "taxi-route"
        const val ROUTE_LAYER = "taxi-route-line"
        const val ROUTE_COLOR = "#2F6BFF"
        const val ROUTE_WIDTH = 5f

        const val MARKER_SOURCE = "taxi-markers"
        const val MARKER_LAYER = "taxi-markers-circle"
        const val KIND = "kind"
        const val PICKUP_COLOR = 0xFF1B9E4B.toInt()
        const val DROPOFF_COLOR = 0xFFE53935.toInt()
        const val CAR_COLOR = 0xFF37474F.toInt()
        const val MARKER_RADIUS = 8f
        const val MARKER_STROKE = 3f
        const val MARKER_STROKE_COLOR = "#FFFFFF"
    }
}

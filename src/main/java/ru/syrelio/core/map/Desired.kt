package ru.syrelio.core.map

import ru.syrelio.core.model.GeoPoint

/**
 * A declarative snapshot of what the map should show. The same structure drives both the
 * initial build and every later reconciliation, so overlays stay a function of state.
 */
internal data class Desired(
    val styleUrl: String,
    val camera: MapCamera,
    val cameraVersion: Int,
    val fitPoints: List<GeoPoint>,
    val route: List<GeoPoint>,
    val markers: List<MapMarker>,
    val paddingPx: List<Int>,
)

/*
 * Immutable snapshot of the home screen: car positions, camera, styles, the pickup place and
 * whether it is still being resolved. Camera and styles have no defaults, so every instance must
 * be given them.
 */
package ru.syrelio.rider.home

import ru.syrelio.core.map.MapCamera
import ru.syrelio.core.map.MapStyles
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place

data class HomeUiState(
    val cars: List<GeoPoint> = emptyList(),
    val camera: MapCamera,
    val styles: MapStyles,
    val cameraVersion: Int = 0,
    /** The passenger's pickup location, if known. */
    val pickup: Place? = null,
    val isResolvingPickup: Boolean = false,
)

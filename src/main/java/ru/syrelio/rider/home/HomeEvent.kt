/*
 * Inputs the home screen sends to its logic: the map camera settling, the permission outcome,
 * button taps and the screen being hidden.
 */
package ru.syrelio.rider.home

import ru.syrelio.core.map.MapCamera

sealed interface HomeEvent {
    data class CameraIdle(val camera: MapCamera) : HomeEvent
    data class LocationPermissionResult(val granted: Boolean) : HomeEvent
    data object MyLocationClicked : HomeEvent
    data object PickupClicked : HomeEvent
    data object DestinationClicked : HomeEvent

    data object ScreenHidden : HomeEvent
}

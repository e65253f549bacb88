/*
 * One-off commands the home screen logic sends to the UI: open search, or ask for location
 * permission.
 */
package ru.syrelio.rider.home

sealed interface HomeEffect {
    data class OpenSearch(val pickup: Boolean) : HomeEffect
    data object RequestLocationPermission : HomeEffect
}

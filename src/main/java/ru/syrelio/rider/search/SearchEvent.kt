/*
 * User actions the search screen sends to the view model's onEvent.
 */
package ru.syrelio.rider.search

import ru.syrelio.core.model.Place

sealed interface SearchEvent {
    data class QueryChanged(val text: String) : SearchEvent
    data class PlaceSelected(val place: Place) : SearchEvent
}

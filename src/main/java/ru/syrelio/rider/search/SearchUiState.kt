/*
 * Immutable search screen state, replaced through copy on each query change, result or error.
 */
package ru.syrelio.rider.search

import androidx.annotation.StringRes
import ru.syrelio.core.model.Place

data class SearchUiState(
    val isPickup: Boolean,
    val query: String = "",
    val results: List<Place> = emptyList(),
    val isLoading: Boolean = false,
    @StringRes val errorRes: Int? = null,
)

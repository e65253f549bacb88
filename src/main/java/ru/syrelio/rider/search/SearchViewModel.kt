/*
 * Address search for either pickup or dropoff: trimmed text feeds a debounced flow, and each
 * settled value runs a geo search near the draft's pickup point, writing results or an error
 * string into UI state. Choosing a place stores it in the ride draft, then emits one Done effect.
 */
package ru.syrelio.rider.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import ru.syrelio.core.data.geo.GeoRepository
import ru.syrelio.core.data.ride.RideDraftRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Place
import ru.syrelio.rider.R

/**
 * Поиск адреса с debounce 300 мс: каждый новый символ отменяет предыдущий
 * запрос (collectLatest), по пустой/короткой строке список очищается.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val geo: GeoRepository,
    private val draft: RideDraftRepository,
) : ViewModel() {

    /**
     * Navigation argument; an absent key means this screen sets the dropoff.
     */
    private val isPickup: Boolean = savedStateHandle["pickup"] ?: false

    /**
     * StateFlow skips equal values, so retyping the same trimmed query starts no new search.
     */
    private val queries = MutableStateFlow("")

    private val _uiState = MutableStateFlow(SearchUiState(isPickup = isPickup))
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Buffered; receiveAsFlow hands each effect to one collector, once.
     */
    private val _effects = Channel<SearchEffect>(Channel.BUFFERED)
    val effects: Flow<SearchEffect> = _effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Typing "ab" then "abc" within 300 ms searches only "abc"; the initial empty value
            // just clears results.
            queries
                .debounce(DEBOUNCE_MS)
                .collectLatest(::search)
        }
    }

    fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.QueryChanged -> {
                _uiState.update { it.copy(query = event.text) }
                // The field keeps the raw text, spaces included; only the trimmed form drives
                // searching.
                queries.value = event.text.trim()
            }
            is SearchEvent.PlaceSelected -> select(event.place)
        }
    }

    private suspend fun search(query: String) {
        // "  a " trims to one letter, so it clears results instead of searching.
        if (query.length < MIN_QUERY) {
            _uiState.update { it.copy(results = emptyList(), isLoading = false) }
            return
        }
        // A new search clears the previous one's error.
        _uiState.update { it.copy(isLoading = true, errorRes = null) }
        try {
            val nearby = draft.draft.value.pickup?.point
            val results = geo.search(query, nearby)
            _uiState.update { it.copy(results = results, isLoading = false) }
        } catch (_: AppError.Network) {
            _uiState.update { it.copy(isLoading = false, errorRes = R.string.error_network) }
        } catch (_: AppError) {
            _uiState.update { it.copy(isLoading = false, errorRes = R.string.error_unknown) }
        }
    }

    private fun select(place: Place) {
        // The draft is updated before the effect is sent, so the completeness check below already
        // sees this place.
        if (isPickup) draft.setPickup(place) else draft.setDropoff(place)
        viewModelScope.launch {
            // Тариф — только когда оба адреса выбраны; иначе вернуться и дозадать второй адрес.
            _effects.send(SearchEffect.Done(openTariffs = !isPickup && draft.draft.value.isComplete))
        }
    }

    companion object {
        const val DEBOUNCE_MS = 300L
        private const val MIN_QUERY = 2
    }
}

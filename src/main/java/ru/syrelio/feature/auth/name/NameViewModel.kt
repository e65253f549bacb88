/*
 * Holds name-entry state in a StateFlow and reports completion once through a buffered channel.
 * onEvent caps edits and clears errors, while submit checks canSubmit, marks loading, then saves
 * the trimmed name in viewModelScope. Success sends Done, an AppError becomes a message resource,
 * and loading is cleared either way.
 */
package ru.syrelio.feature.auth.name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.feature.auth.ui.authMessage

/**
 * Drives the name step: collects the user's name and stores it on the profile.
 */
@HiltViewModel
class NameViewModel @Inject constructor(
    private val repository: ProfileRepository,
) : ViewModel() {

    /**
     * Seeds the field from the current profile's name when one is already loaded, and starts empty
     * otherwise.
     */
    private val _uiState = MutableStateFlow(NameUiState(name = repository.me.value?.name.orEmpty()))

    /** Current view state, hoisted to the route. */
    val uiState: StateFlow<NameUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so Done is held until the route collects it; receiveAsFlow gives each effect to a
     * single collector.
     */
    private val _effects = Channel<NameEffect>(Channel.BUFFERED)

    /** One-shot effects to be collected by the route. */
    val effects: Flow<NameEffect> = _effects.receiveAsFlow()

    /** Dispatches a user intent. */
    fun onEvent(event: NameEvent) {
        when (event) {
            is NameEvent.NameChanged -> _uiState.update {
                it.copy(name = event.text.take(MAX_LENGTH), errorRes = null)
            }

            NameEvent.Submit -> submit()
        }
    }

    private fun submit() {
        val state = _uiState.value
        // Skips blank names and repeat taps while a save is running, so only one save is in
        // flight.
        if (!state.canSubmit) return
        _uiState.update { it.copy(isLoading = true, errorRes = null) }
        viewModelScope.launch {
            try {
                repository.updateName(state.name.trim())
                _effects.send(NameEffect.Done)
            } catch (e: AppError) {
                _uiState.update { it.copy(errorRes = e.authMessage()) }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private companion object {
        /** Maximum number of characters kept from the entered name. */
        const val MAX_LENGTH = 100
    }
}

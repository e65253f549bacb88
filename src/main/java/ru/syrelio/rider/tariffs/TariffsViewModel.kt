/*
 * Drives the tariff screen: load asks the ride draft for a price estimate and publishes the result
 * through one state flow. onEvent changes only the local selection on Select, writes the car class
 * into the draft on Order, and repeats load on Retry. AppError failures become a string resource
 * id.
 */
package ru.syrelio.rider.tariffs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.syrelio.core.data.ride.RideDraftRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.rider.R

@HiltViewModel
class TariffsViewModel @Inject constructor(
    private val draft: RideDraftRepository,
) : ViewModel() {

    /**
     * Pickup and dropoff are copied once from the draft's current value; isLoading starts true
     * because init immediately calls load.
     */
    private val _uiState = MutableStateFlow(
        TariffsUiState(
            pickup = draft.draft.value.pickup,
            dropoff = draft.draft.value.dropoff,
        ),
    )
    val uiState: StateFlow<TariffsUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun onEvent(event: TariffsEvent) {
        when (event) {
            is TariffsEvent.Select -> _uiState.update { it.copy(selected = event.carClass) }
            is TariffsEvent.Order -> draft.setCarClass(event.carClass)
            TariffsEvent.Retry -> load()
        }
    }

    private fun load() {
        // Clears any earlier error; a previous estimate stays until the new one arrives.
        _uiState.update { it.copy(isLoading = true, errorRes = null) }
        viewModelScope.launch {
            try {
                val estimate = draft.estimate()
                _uiState.update {
                    // With options priced 300 and 450, the 300 option's car class is preselected;
                    // empty options leave selected null.
                    it.copy(
                        isLoading = false,
                        estimate = estimate,
                        // Keep the user's choice, otherwise preselect the cheapest option.
                        selected = it.selected ?: estimate.options.minByOrNull { option -> option.price }?.carClass,
                    )
                }
            } catch (e: AppError) {
                // Only AppError is caught here; the old estimate and selection are kept.
                _uiState.update { it.copy(isLoading = false, errorRes = messageRes(e)) }
            }
        }
    }

    /**
     * Maps Network and the listed Api codes to screen messages; any other Api code or error type
     * falls to error_unknown.
     */
    private fun messageRes(error: AppError): Int = when {
        error is AppError.Network -> R.string.error_network
        error is AppError.Api && error.code == "pickup_out_of_zone" -> R.string.tariffs_error_pickup_zone
        error is AppError.Api && error.code == "dropoff_out_of_zone" -> R.string.tariffs_error_dropoff_zone
        error is AppError.Api && error.code == "route_too_short" -> R.string.tariffs_error_too_short
        error is AppError.Api && error.code in setOf("route_not_found", "no_tariffs") ->
            R.string.tariffs_error_no_route
        else -> R.string.error_unknown
    }
}

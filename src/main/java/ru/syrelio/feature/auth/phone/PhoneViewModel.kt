/*
 * Turns phone-screen events into state updates and a code request. Edits rewrite the digits and
 * clear any error. Submit checks canSubmit, marks loading and calls the repository in
 * viewModelScope. A success, and the otp_too_soon case, send OpenCode through a buffered channel
 * so the screen can navigate. Other app errors become a string resource in errorRes.
 */
package ru.syrelio.feature.auth.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.syrelio.core.data.auth.AuthRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.OtpChallenge
import ru.syrelio.feature.auth.ui.PhoneFormat
import ru.syrelio.feature.auth.ui.authMessage

@HiltViewModel
class PhoneViewModel @Inject constructor(
    private val repository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PhoneUiState())
    val uiState: StateFlow<PhoneUiState> = _uiState.asStateFlow()

    /**
     * The buffered channel holds effects until the screen collects them, and receiveAsFlow gives
     * each one to a single collector, so navigation fires once.
     */
    private val _effects = Channel<PhoneEffect>(Channel.BUFFERED)
    val effects: Flow<PhoneEffect> = _effects.receiveAsFlow()

    fun onEvent(event: PhoneEvent) {
        when (event) {
            is PhoneEvent.InputChanged ->
                _uiState.update {
                    // Any edit clears the previous error so that a stale message does not outlive
                    // the input it referred to.
                    it.copy(digits = PhoneFormat.localDigits(event.text), errorRes = null)
                }
            PhoneEvent.Submit -> submit()
        }
    }

    private fun submit() {
        val state = _uiState.value
        // Incomplete numbers and taps while a request is running stop here, which prevents
        // duplicate code requests.
        if (!state.canSubmit) return
        // The number is converted before launch, so the coroutine uses the digits as they were at
        // submit time.
        val phone = PhoneFormat.toE164(state.digits)
        _uiState.update { it.copy(isLoading = true, errorRes = null) }

        viewModelScope.launch {
            try {
                val challenge = repository.requestCode(phone)
                _effects.send(PhoneEffect.OpenCode(challenge))
                _uiState.update { it.copy(isLoading = false) }
            } catch (error: AppError.Api) {
                if (error.code == "otp_too_soon") {
                    // Не тупик: код уже отправлен — даём ввести/повторить
                    val wait = error.retryAfterSeconds ?: DEFAULT_RESEND_SECONDS
                    _effects.send(
                        PhoneEffect.OpenCode(
                            OtpChallenge(phone, wait, DEFAULT_TTL_SECONDS, CODE_LENGTH),
                        ),
                    )
                    _uiState.update { it.copy(isLoading = false) }
                } else {
                    // Other API errors keep the user on this screen, with the message taken from
                    // authMessage.
                    _uiState.update { it.copy(isLoading = false, errorRes = error.authMessage()) }
                }
            } catch (error: AppError) {
                // Non-API AppError cases land here, and clearing isLoading lets the user submit
                // again.
                _uiState.update { it.copy(isLoading = false, errorRes = error.authMessage()) }
            }
        }
    }

    private companion object {
        const val DEFAULT_RESEND_SECONDS = 60
        const val DEFAULT_TTL_SECONDS = 300
        const val CODE_LENGTH = 6
    }
}

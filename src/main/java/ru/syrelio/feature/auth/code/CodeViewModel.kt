/*
 * Drives code confirmation. It reads the phone, code length and resend delay from saved arguments
 * and keeps all screen data in one CodeUiState flow. It reports a successful sign-in once, through
 * the effects channel. Typing filters the input and starts verification by itself once the code is
 * full. Resend asks for a new challenge and restarts the countdown, while isLoading blocks input
 * and resend during any network call.
 */
package ru.syrelio.feature.auth.code

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.syrelio.core.data.auth.AuthRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.feature.auth.ui.PhoneFormat
import ru.syrelio.feature.auth.ui.authMessage

/**
 * ViewModel подтверждения кода с обратным отсчётом повторной отправки.
 */
@HiltViewModel
class CodeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: AuthRepository,
) : ViewModel() {

    /** Номер телефона; без него экран бессмысленен. */
    private val phone: String = checkNotNull(savedStateHandle["phone"])

    /**
     * When no codeLength argument is saved, the length falls back to DEFAULT_CODE_LENGTH.
     */
    private val _uiState = MutableStateFlow(
        CodeUiState(
            phoneDisplay = PhoneFormat.display(phone),
            codeLength = savedStateHandle["codeLength"] ?: DEFAULT_CODE_LENGTH,
        ),
    )
    val uiState: StateFlow<CodeUiState> = _uiState.asStateFlow()

    /**
     * The channel is buffered, so SignedIn is kept until the screen collects it, and receiveAsFlow
     * hands each effect to a single collector.
     */
    private val _effects = Channel<CodeEffect>(Channel.BUFFERED)
    val effects: Flow<CodeEffect> = _effects.receiveAsFlow()

    /**
     * This holds the running countdown, which is cancelled before a new one starts so two loops
     * never decrement together.
     */
    private var countdown: Job? = null

    init {
        // Counting starts at once, using resendAfter or 60 seconds.
        startCountdown(savedStateHandle["resendAfter"] ?: DEFAULT_RESEND_SECONDS)
    }

    fun onEvent(event: CodeEvent) {
        when (event) {
            is CodeEvent.CodeChanged -> onCodeChanged(event.text)
            CodeEvent.Resend -> resend()
        }
    }

    private fun onCodeChanged(text: String) {
        val state = _uiState.value
        // Input is ignored while a call runs, so the code being sent cannot change.
        if (state.isLoading) return
        // Только цифры, не длиннее кода — ограничение вводится на уровне состояния.
        val code = text.filter(Char::isDigit).take(state.codeLength)
        _uiState.update { it.copy(code = code) }
        if (code.length == state.codeLength) verify(code)
    }

    private fun verify(code: String) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                repository.verifyCode(phone, code)
                _effects.send(CodeEffect.SignedIn)
            } catch (e: AppError) {
                // После неудачной попытки очищаем поле перед повтором.
                _uiState.update { it.copy(isLoading = false, errorRes = e.authMessage(), code = "") }
            }
        }
    }

    private fun resend() {
        // canResend needs the countdown at zero and no call in flight.
        if (!_uiState.value.canResend) return
        _uiState.update { it.copy(isLoading = true, errorRes = null, code = "") }
        viewModelScope.launch {
            try {
                val challenge = repository.requestCode(phone)
                // The server's length replaces the current one, so the automatic verify threshold
                // follows the new challenge.
                _uiState.update { it.copy(isLoading = false, codeLength = challenge.codeLength) }
                startCountdown(challenge.resendAfterSeconds)
            } catch (e: AppError) {
                _uiState.update { it.copy(isLoading = false, errorRes = e.authMessage()) }
                // Если сервер прислал оставшееся время ожидания — отсчитываем от него.
                (e as? AppError.Api)?.retryAfterSeconds?.let(::startCountdown)
            }
        }
    }

    private fun startCountdown(seconds: Int) {
        countdown?.cancel()
        _uiState.update { it.copy(resendInSeconds = seconds) }
        countdown = viewModelScope.launch {
            // State is re-read on each tick, so starting from 3 it reaches 0 after about three
            // seconds and the job ends. Starting from 0 ends at once.
            while (_uiState.value.resendInSeconds > 0) {
                delay(TICK_MS)
                _uiState.update { it.copy(resendInSeconds = it.resendInSeconds - 1) }
            }
        }
    }

    private companion object {
        /** Длина кода по умолчанию. */
        const val DEFAULT_CODE_LENGTH = 6

        /** Таймаут повторной отправки по умолчанию, в секундах. */
        const val DEFAULT_RESEND_SECONDS = 60

        /** Период обратного отсчёта. */
        const val TICK_MS = 1000L
    }
}

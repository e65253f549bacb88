/*
 * Drives the session gate. While auth.isSignedIn is false the state is SignedOut; once it turns
 * true the profile is loaded and gives NeedsName or Ready, or LoadFailed when the load fails, and
 * retry loads again. A profile that changes afterwards (a name saved on it) moves NeedsName and
 * Ready along with it.
 */
package ru.syrelio.feature.auth.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.syrelio.core.data.auth.AuthRepository
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Me

@HiltViewModel
class SessionViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val profile: ProfileRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<SessionState>(SessionState.Loading)
    val state: StateFlow<SessionState> = _state.asStateFlow()

    private var loading: Job? = null

    init {
        viewModelScope.launch {
            auth.isSignedIn.collect { signedIn ->
                if (signedIn) {
                    load()
                } else {
                    loading?.cancel()
                    _state.value = SessionState.SignedOut
                }
            }
        }
        viewModelScope.launch {
            profile.me.collect { me ->
                val current = _state.value
                if (me != null && (current is SessionState.NeedsName || current is SessionState.Ready)) {
                    _state.value = me.toState()
                }
            }
        }
    }

    fun retry() = load()

    private fun load() {
        loading?.cancel()
        _state.value = SessionState.Loading
        loading = viewModelScope.launch {
            _state.value = try {
                profile.refresh().toState()
            } catch (e: AppError) {
                SessionState.LoadFailed
            }
        }
    }

    private fun Me.toState(): SessionState = if (needsName) SessionState.NeedsName else SessionState.Ready(this)
}

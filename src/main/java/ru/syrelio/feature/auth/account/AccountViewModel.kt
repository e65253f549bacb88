/*
 * Builds the account screen state from the profile's current user plus a local sign-out flag and
 * handles the sign-out event. The combined flow is shared eagerly in viewModelScope, so it
 * collects from creation and shows an empty AccountUiState until the profile emits. On sign-out
 * the flag is raised before auth.signOut() is launched.
 */
package ru.syrelio.feature.auth.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.syrelio.core.data.auth.AuthRepository
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.feature.auth.ui.PhoneFormat

/** Экран аккаунта: имя, телефон и выход. */
@HiltViewModel
class AccountViewModel @Inject constructor(
    profile: ProfileRepository,
    private val auth: AuthRepository,
) : ViewModel() {

    /**
     * Raised once on sign-out and not lowered by this class, so it both drives isSigningOut and
     * blocks repeat requests.
     */
    private val signingOut = MutableStateFlow(false)

    // Имя/телефон приходят из профиля; пока он не подгрузился — пустые поля.
    val uiState: StateFlow<AccountUiState> = combine(profile.me, signingOut) { me, busy ->
        AccountUiState(
            name = me?.name.orEmpty(),
            phone = me?.phone?.let { PhoneFormat.display(it) }.orEmpty(),
            isSigningOut = busy,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountUiState())

    fun onEvent(event: AccountEvent) {
        when (event) {
            // A SignOut arriving while the flag is already true does nothing, so repeated taps
            // launch only one signOut call.
            AccountEvent.SignOut -> if (!signingOut.value) {
                signingOut.value = true
                viewModelScope.launch { auth.signOut() }
            }
        }
    }
}

/*
 * What the session gate shows: a load in progress, the sign-in flow, a failed profile load, the
 * name step, or the app with the loaded account.
 */
package ru.syrelio.feature.auth.session

import ru.syrelio.core.model.Me

sealed interface SessionState {
    data object Loading : SessionState
    data object SignedOut : SessionState
    data object LoadFailed : SessionState
    data object NeedsName : SessionState
    data class Ready(val me: Me) : SessionState
}

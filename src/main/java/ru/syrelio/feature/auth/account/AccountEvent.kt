/*
 * Actions the account screen reports to its handler; sign-out is the only one.
 */
package ru.syrelio.feature.auth.account

sealed interface AccountEvent {
    data object SignOut : AccountEvent
}

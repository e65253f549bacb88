/*
 * User actions on the code step: the code field changed, or a new code was asked for.
 */
package ru.syrelio.feature.auth.code

sealed interface CodeEvent {
    data class CodeChanged(val text: String) : CodeEvent
    data object Resend : CodeEvent
}

/*
 * User actions on the name step: the name field changed, or the name was submitted.
 */
package ru.syrelio.feature.auth.name

sealed interface NameEvent {
    data class NameChanged(val text: String) : NameEvent
    data object Submit : NameEvent
}

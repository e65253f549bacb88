/*
 * User actions on the phone step: the field's text changed, or the number was submitted.
 */
package ru.syrelio.feature.auth.phone

sealed interface PhoneEvent {
    data class InputChanged(val text: String) : PhoneEvent
    data object Submit : PhoneEvent
}

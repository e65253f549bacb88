package ru.syrelio.feature.auth.ui

import ru.syrelio.core.model.AppError
import ru.syrelio.feature.auth.R

/**
 * Maps a domain/data error to a localized, human-readable string resource. Raw backend codes
 * and technical strings are never shown to the user.
 */
fun Throwable.authMessage(): Int = when (this) {
    is AppError.Network -> R.string.auth_error_network
    is AppError.Api -> when (code) {
        "invalid_phone" -> R.string.auth_error_invalid_phone
        "rate_limited", "otp_too_soon", "otp_limit" -> R.string.auth_error_too_many
        "otp_attempts_exceeded" -> R.string.auth_error_attempts
        "otp_invalid" -> R.string.auth_error_code_invalid
        "user_inactive" -> R.string.auth_error_blocked
        "wrong_app" -> R.string.auth_error_wrong_app
        else -> R.string.auth_error_unknown
    }
    else -> R.string.auth_error_unknown
}

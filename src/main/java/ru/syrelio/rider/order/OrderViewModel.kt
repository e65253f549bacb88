/*
 * Helpers for the order screen: only network errors get their own message, while every other
 * AppError falls back to a generic one, and car classes become lowercase wire tokens.
 */
package ru.syrelio.rider.order

import androidx.annotation.StringRes

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.CarClass
import ru.syrelio.rider.R

/** AppError → UI string resource. */
@StringRes
fun AppError.messageRes(): Int = when (this) {
    is AppError.Network -> R.string.error_network
    else -> R.string.error_unknown
}

/** Wire token: the enum name in lower case. */
val CarClass.wire: String
    get() = name.lowercase()

private const val HTTP_NOT_FOUND = 404

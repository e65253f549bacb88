/*
 * Phone input state; submitting needs a complete number and no request already running.
 */
package ru.syrelio.feature.auth.phone

import androidx.annotation.StringRes
import ru.syrelio.feature.auth.ui.PhoneFormat

data class PhoneUiState(
    val digits: String = "",
    val isLoading: Boolean = false,
    @StringRes val errorRes: Int? = null,
) {
    val canSubmit: Boolean get() = PhoneFormat.isComplete(digits) && !isLoading
}

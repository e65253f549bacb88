package ru.syrelio.feature.auth.code

import androidx.annotation.StringRes

/**
 * UI-состояние подтверждения кода.
 *
 * @property phoneDisplay телефон для отображения (в отформатированном виде).
 * @property codeLength длина кода.
 * @property code введённые цифры кода.
 * @property resendInSeconds обратный отсчёт до повторной отправки; `0` — можно отправлять.
 * @property isLoading идёт сетевой вызов.
 * @property errorRes id сообщения об ошибке строкового ресурса.
 */
data class CodeUiState(
    val phoneDisplay: String,
    val codeLength: Int,
    val code: String = "",
    val resendInSeconds: Int = 0,
    val isLoading: Boolean = false,
    @param:StringRes val errorRes: Int? = null,
) {
    /** Можно запросить код повторно. */
    val canResend: Boolean get() = resendInSeconds == 0 && !isLoading
}

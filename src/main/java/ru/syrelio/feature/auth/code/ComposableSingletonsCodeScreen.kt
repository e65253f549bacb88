/*
 * Keeps two composable lambdas as shared single instances: a row-scoped text label for the
 * change-phone button, and a sample CodeScreen with a formatted phone, a six-digit code length and
 * 42 seconds left before a resend.
 */
package ru.syrelio.feature.auth.code

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.syrelio.feature.auth.R

internal object ComposableSingletonsCodeScreenKt {
    /** Label of the "change phone" text button. */
    internal val changePhoneButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.auth_code_change_phone))
    }

    /** Preview of the code screen with sample data. */
    internal val previewContent: @Composable () -> Unit = {
        CodeScreen(
            state = CodeUiState(phoneDisplay = "+7 (999) 123-45-67", codeLength = 6, resendInSeconds = 42),
            onEvent = {},
            onBack = {},
        )
    }
}

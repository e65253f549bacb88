/*
 * Keeps composable lambdas as properties of one object so the same instances are reused rather
 * than rebuilt. These are two button labels read from string resources, and a preview that renders
 * AccountScreen with no-op callbacks.
 */
package ru.syrelio.feature.auth.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.syrelio.feature.auth.R

/** Неизменяемое содержимое кнопок экрана аккаунта и его превью. */
internal object ComposableSingletons {
    val backButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.account_back))
    }

    val signOutButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.account_sign_out))
    }

    /**
     * The sample state leaves isSigningOut at its default of false, so the preview shows the idle
     * screen.
     */
    val previewContent: @Composable () -> Unit = {
        AccountScreen(
            state = AccountUiState(
                name = "Анна",
                phone = "+7 (999) 123-45-67",
            ),
            onEvent = fun(it: AccountEvent) {
            },
            onBack = {},
        )
    }
}

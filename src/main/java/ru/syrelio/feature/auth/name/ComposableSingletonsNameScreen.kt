/*
 * Keeps two composable lambdas as shared single instances: the name field's label, read from
 * string resources during composition, and a sample NameScreen filled with a name and a no-op
 * event handler.
 */
package ru.syrelio.feature.auth.name

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.syrelio.feature.auth.R

internal object ComposableSingletonsNameScreenKt {
    /** Label of the name input field. */
    internal val labelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.auth_name_label))
    }

    /** Preview of the name screen with sample data. */
    internal val previewContent: @Composable () -> Unit = {
        NameScreen(
            state = NameUiState(name = "Анна"),
            onEvent = {},
        )
    }
}

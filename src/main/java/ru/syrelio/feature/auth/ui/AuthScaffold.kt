/*
 * Lays out an auth screen as a full-size surface with one column: a headline title, an optional
 * muted subtitle, then the caller's content in that column's scope. The column pads itself clear
 * of system bars and the keyboard. ErrorText shows a nullable message in the theme's error color,
 * or nothing.
 */
package ru.syrelio.feature.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Common scaffold for auth screens: title, optional subtitle and the
 * screen content. Respects system bars and keyboard insets.
 */
@Composable
fun AuthScaffold(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        // The inset modifiers come before the fixed 24/32 dp padding, so those margins are added
        // inside the inset area rather than under bars or keyboard.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .imePadding()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = title, style = MaterialTheme.typography.headlineMedium)
            // A null subtitle emits no Text, so no extra 16 dp gap appears between title and
            // content.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Content runs in ColumnScope, so its children get the same 16 dp spacing and start
            // alignment.
            content()
        }
    }
}

@Composable
fun ErrorText(text: String?) {
    // A null message emits nothing and takes no space in the column.
    if (text != null) {
        Text(text = text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
    }
}

/*
 * Builds two fixed Material 3 color schemes from the palette and has TaxiTheme pick one for its
 * content. By default the choice follows the system dark setting, and callers may force either
 * one. Roles not set here keep the defaults of lightColorScheme and darkColorScheme.
 */
package ru.syrelio.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Primary and primaryContainer share TaxiYellow with Ink on top, and background and surface are
 * both Paper.
 */
private val LightColors = lightColorScheme(
    primary = TaxiYellow,
    onPrimary = Ink,
    primaryContainer = TaxiYellow,
    onPrimaryContainer = Ink,
    secondary = InkSoft,
    secondaryContainer = YellowContainer,
    onSecondaryContainer = Ink,
    background = Paper,
    onBackground = Ink,
    surface = Paper,
    onSurface = Ink,
    surfaceVariant = PaperVariant,
    error = Danger,
)

/**
 * Ink stays the onPrimary color because the primary is still yellow, while secondary uses the
 * light text tone NightOnSurface.
 */
private val DarkColors = darkColorScheme(
    primary = TaxiYellowDark,
    onPrimary = Ink,
    primaryContainer = TaxiYellowDark,
    onPrimaryContainer = Ink,
    secondary = NightOnSurface,
    secondaryContainer = YellowContainerDark,
    onSecondaryContainer = NightOnSurface,
    background = Night,
    onBackground = NightOnSurface,
    surface = NightSurface,
    onSurface = NightOnSurface,
    surfaceVariant = NightVariant,
    error = DangerDark,
)

/**
 * Material 3 тема приложения. Два варианта (light/dark) на собственной
 * палитре приложения.
 *
 * Material You / dynamic color не используется: палитра фиксированная.
 */
@Composable
fun TaxiTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The scheme is chosen from darkTheme on each composition, so a changed argument switches the
    // palette for the whole content.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}

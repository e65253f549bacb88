/*
 * Holds light and dark style URLs; forTheme returns the one matching darkTheme.
 */
package ru.syrelio.core.map

/** Style documents for the two themes. */
data class MapStyles(
    val light: String,
    val dark: String,
) {
    fun forTheme(darkTheme: Boolean): String = if (darkTheme) dark else light
}

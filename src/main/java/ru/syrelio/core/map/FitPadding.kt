package ru.syrelio.core.map

/** Pixel padding around the fitted bounds on each side. */
data class FitPadding(
    val left: Int = 48,
    val top: Int = 96,
    val right: Int = 48,
    val bottom: Int = 96,
)

/*
 * Fixed ARGB palette for the app theme; most light colors have a Dark or Night counterpart used in
 * the dark scheme.
 */
package ru.syrelio.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/** Палитра приложения: жёлтый-марка + нейтральная база. */

// Primary — марочный жёлтый.
val TaxiYellow = Color(0xFFFFC72C)
/**
 * Used as the dark scheme's primary in place of TaxiYellow.
 */
val TaxiYellowDark = Color(0xFFE0A800)

// Контрастный тёмный текст/иконки на жёлтом; мягкий акцент нейтраль.
val Ink = Color(0xFF1B1B1F)
val InkSoft = Color(0xFF45464F)

// Фоны/поверхности.
val Paper = Color(0xFFFFFBFE)
val Night = Color(0xFF121316)
val NightSurface = Color(0xFF1E1F24)
val NightOnSurface = Color(0xFFE4E2E6)

// Semantic.
val Danger = Color(0xFFBA1A1A)
/**
 * Error color of the dark scheme.
 */
val DangerDark = Color(0xFFFFB4AB)

// Контейнеры-тонировки под карточки/акценты.
val YellowContainer = Color(0xFFFFE8A3)
/**
 * Dark scheme secondaryContainer, pairing with YellowContainer in light.
 */
val YellowContainerDark = Color(0xFF4A3B00)
val PaperVariant = Color(0xFFF1EFEA)
val NightVariant = Color(0xFF2A2B31)

package ru.syrelio.feature.auth.code

/** Единичные события подтверждения кода. */
sealed interface CodeEffect {
    /** Вход выполнен. */
    data object SignedIn : CodeEffect
}

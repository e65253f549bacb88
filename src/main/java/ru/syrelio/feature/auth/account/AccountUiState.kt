package ru.syrelio.feature.auth.account

/** Состояние экрана аккаунта: имя и телефон из профиля (пустые до первого получения). */
data class AccountUiState(
    val name: String = "",
    val phone: String = "",
    val isSigningOut: Boolean = false,
)

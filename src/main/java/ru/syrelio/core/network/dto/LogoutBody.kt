package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Тело запроса logout: refresh-токен.
 */
@Serializable
data class LogoutBody(
    val refresh: String,
)

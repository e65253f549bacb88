package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** Форма ошибки бэка: { code, detail, fields?, retry_after? }. */
@Serializable
data class ErrorDto(
    val code: String,
    val detail: String = "",
    val fields: JsonObject? = null,
    @SerialName("retry_after") val retryAfter: Int? = null,
)

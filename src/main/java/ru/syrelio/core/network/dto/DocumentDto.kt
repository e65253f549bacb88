/*
 * Maps one document record from JSON using kotlinx.serialization.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent reject_reason decodes to an empty string.
 */
@Serializable
data class DocumentDto(
    val id: Long,
    val type: String,
    val status: String,
    @SerialName("reject_reason") val rejectReason: String = "",
    @SerialName("created_at") val createdAt: String,
)

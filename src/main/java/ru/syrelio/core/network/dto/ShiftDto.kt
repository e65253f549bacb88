/*
 * A driver's shift as the server sends it; ended_at stays null while the shift is open.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShiftDto(
    val id: Long,
    @SerialName("started_at") val startedAt: String,
    @SerialName("ended_at") val endedAt: String? = null,
    @SerialName("online_seconds") val onlineSeconds: Int,
)

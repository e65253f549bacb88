/*
 * Reply to a one-time code request, decoded with kotlinx.serialization.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtpRequestResultDto(
    val phone: String,
    @SerialName("resend_after") val resendAfter: Int,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("code_length") val codeLength: Int,
)

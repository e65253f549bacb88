/*
 * Describes a sent one-time code: phone, timing limits in seconds, length.
 */
package ru.syrelio.core.model

data class OtpChallenge(
    val phone: String,
    val resendAfterSeconds: Int,
    val expiresInSeconds: Int,
    val codeLength: Int,
)

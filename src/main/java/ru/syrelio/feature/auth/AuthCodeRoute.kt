/*
 * Type-safe navigation destination carrying the phone number, resend delay and code length.
 */
package ru.syrelio.feature.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthCodeRoute(
    val phone: String,
    val resendAfter: Int,
    val codeLength: Int,
)

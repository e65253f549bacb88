/*
 * Serializable body whose JSON keys equal its property names, none renamed.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class OtpVerifyBody(
    val phone: String,
    val code: String,
    val app: String,
)

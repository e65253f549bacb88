/*
 * Serializes to a JSON object with a single required phone string field.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class OtpRequestBody(val phone: String)

/*
 * The rotated token pair returned by auth/refresh.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TokenPairDto(
    val access: String,
    val refresh: String,
)

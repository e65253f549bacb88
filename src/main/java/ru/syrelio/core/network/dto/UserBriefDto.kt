/*
 * Holds a user's id, phone and role for kotlinx.serialization encoding and decoding.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserBriefDto(
    val id: Long,
    val phone: String,
    val role: String
)

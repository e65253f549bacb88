/*
 * Holds the decoded login response: the access and refresh strings, a new-user flag and the user.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResultDto(
    val access: String,
    val refresh: String,
    @SerialName("is_new_user") val isNewUser: Boolean,
    val user: UserBriefDto,
)

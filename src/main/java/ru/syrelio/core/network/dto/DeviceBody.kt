/*
 * Serializable body of three strings; fcmToken is written under the snake_case key fcm_token.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceBody(
    @SerialName("fcm_token") val fcmToken: String,
    val platform: String,
    val app: String,
)

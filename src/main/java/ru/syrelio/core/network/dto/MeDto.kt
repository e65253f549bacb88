package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Текущий пользователь.
 * rider/driver — вложенные профили (или null), а не плоские поля.
 */
@Serializable
data class MeDto(
    val id: Long,
    val phone: String,
    val role: String,
    val name: String,
    val rider: RiderInfoDto? = null,
    val driver: DriverInfoDto? = null,
)

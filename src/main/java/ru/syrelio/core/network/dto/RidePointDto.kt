package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Точка маршрута.
 * address — адрес, опционально.
 */
@Serializable
data class RidePointDto(
    val lat: Double,
    val lon: Double,
    val address: String = "",
)

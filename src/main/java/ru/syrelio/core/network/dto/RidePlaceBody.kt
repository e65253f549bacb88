package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Точка маршрута. address — опционально.
 */
@Serializable
data class RidePlaceBody(
    val lat: Double,
    val lon: Double,
    val address: String = "",
)

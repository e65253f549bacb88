/*
 * Serializable place whose point field nests a PointDto object within its JSON.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaceDto(
    val title: String,
    val subtitle: String,
    val point: PointDto,
)

/*
 * Serializable data class pairing a Long rating id with its Int score.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RatingCreatedDto(
    val id: Long,
    val score: Int,
)

/*
 * Holds a zone's id and name for kotlinx.serialization encoding and decoding.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ZoneBriefDto(
    val id: Long,
    val name: String
)

/*
 * Serializes a batch of track points as one object holding a points array.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TrackPointsBody(
    val points: List<TrackPointBody>,
)

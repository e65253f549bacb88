/*
 * Serializable body with a single reason string, encoded under the key reason.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CancelRideBody(
    val reason: String,
)

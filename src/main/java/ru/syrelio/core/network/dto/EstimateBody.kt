/*
 * Serializable pair of pickup and dropoff points; both fields are required, with no defaults.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class EstimateBody(val pickup: PointDto, val dropoff: PointDto)

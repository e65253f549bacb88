/*
 * Serializable zone with id, name, center point and a numeric bounding-box list.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ZoneDto(val id: Long, val name: String, val center: PointDto, val bbox: List<Double>)

/*
 * Pairs a service zone's id and name with its center point.
 */
package ru.syrelio.core.model

data class ServiceZone(val id: Long, val name: String, val center: GeoPoint)

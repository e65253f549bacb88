@file:JvmName("GeoRepositoryKt")

package ru.syrelio.core.data.geo

/** Радиус поиска стоящих машин по умолчанию, метры. */
const val DEFAULT_NEARBY_RADIUS_M: Int = 3000

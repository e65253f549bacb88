/*
 * Pairs a map point with the kind that selects its circle colour.
 */
package ru.syrelio.core.map

import ru.syrelio.core.model.GeoPoint

data class MapMarker(
    val point: GeoPoint,
    val kind: MarkerKind,
)

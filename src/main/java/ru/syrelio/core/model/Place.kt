package ru.syrelio.core.model

/** A named destination. */
data class Place(
    val title: String,
    val subtitle: String,
    val point: GeoPoint,
)

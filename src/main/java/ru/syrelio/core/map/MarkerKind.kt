/*
 * Marker kinds whose names are stored on features to pick colours.
 */
package ru.syrelio.core.map

enum class MarkerKind { PICKUP, DROPOFF, CAR }

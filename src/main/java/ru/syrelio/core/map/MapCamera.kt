/*
 * Represents a camera position whose zoom is clamped once at construction, so every later read,
 * equality check and hash sees only the clamped value.
 */
package ru.syrelio.core.map

import ru.syrelio.core.model.GeoPoint

/**
 * A camera position: the [target] location and the [zoom] level, clamped to
 * [MIN_ZOOM]..[MAX_ZOOM].
 */
class MapCamera(
    val target: GeoPoint,
    zoom: Double = DEFAULT_ZOOM,
) {
    val zoom: Double = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)

    /**
     * Compares clamped zooms, so MapCamera(p, 25.0) equals MapCamera(p, 20.0).
     */
    override fun equals(other: Any?): Boolean =
        other is MapCamera && other.target == target && other.zoom == zoom

    override fun hashCode(): Int = 31 * target.hashCode() + zoom.hashCode()

    override fun toString(): String = "MapCamera(target=$target, zoom=$zoom)"

    companion object {
        const val DEFAULT_ZOOM: Double = 14.0
        const val MIN_ZOOM: Double = 2.0
        const val MAX_ZOOM: Double = 20.0
    }
}

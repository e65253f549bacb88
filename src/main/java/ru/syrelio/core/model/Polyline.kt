/*
 * Turns an encoded polyline string into GeoPoints in one pass, reading two values per point and
 * keeping running lat/lon totals.
 */
package ru.syrelio.core.model

import kotlin.math.pow

/**
 * Decodes an encoded polyline into geographic points.
 *
 * Each value is split into 5-bit chunks with a continuation bit (0x20);
 * lat/lon are zigzag-decoded (low bit = sign) and delta-accumulated, then
 * scaled to degrees by 10^-precision.
 */
object Polyline {

    private const val DEFAULT_PRECISION = 6

    /**
     * Precision 6 divides totals by 1,000,000; five-decimal strings need precision 5.
     */
    fun decode(encoded: String, precision: Int = DEFAULT_PRECISION): List<GeoPoint> {
        val factor = 10.0.pow(precision)
        val points = mutableListOf<GeoPoint>()
        var lat = 0
        var lon = 0
        var index = 0
        while (index < encoded.length) {
            val result = IntArray(2)
            for (axis in 0..1) {
                var shift = 0
                var accumulator = 0
                var byte: Int
                do {
                    // Subtracting OFFSET recovers the chunk: '_' (95) gives 32, so reading
                    // continues; '?' (63) gives 0 and ends the value.
                    byte = encoded[index++].code - OFFSET
                    accumulator = accumulator or ((byte and CHUNK_MASK) shl shift)
                    shift += CHUNK_BITS
                } while (byte >= CONTINUE_BIT)
                // Zigzag decode: accumulator 3 yields (1).inv() = -2, while accumulator 2 yields
                // 1.
                result[axis] = if (accumulator and 1 != 0) (accumulator shr 1).inv() else accumulator shr 1
            }
            lat += result[0]
            lon += result[1]
            // Totals stay integers so rounding never builds up; at precision 6, lat 55755800
            // becomes 55.7558.
            points += GeoPoint(lat / factor, lon / factor)
        }
        return points
    }

    private const val OFFSET = 63 // ASCII offset that keeps chunks printable
    private const val CHUNK_MASK = 0x1F // 5 data bits per chunk
    private const val CHUNK_BITS = 5
    private const val CONTINUE_BIT = 0x20 // another chunk follows
}

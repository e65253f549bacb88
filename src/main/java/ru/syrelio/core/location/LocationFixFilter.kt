/*
 * Judges raw positions one at a time and keeps the last accepted fix as its only state. A fix must
 * have valid coordinates and accuracy within the limit. When an earlier fix was accepted, the
 * speed implied by distance over elapsed time must also stay within the limit. After reset, the
 * next fix is checked only for range and accuracy.
 */
package ru.syrelio.core.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Фильтр raw-позиций: отбрасывает fix'ы вне координатных диапазонов, с плохой
 * точностью и дающие неправдоподобную скорость относительно предыдущего.
 */
class LocationFixFilter(
    private val maxAccuracyM: Float = MAX_ACCURACY_M,
    private val maxSpeedMps: Double = MAX_SPEED_MPS,
) {
    private var last: LocationFix? = null

    /** Забывает предыдущий принятый fix. */
    fun reset() {
        last = null
    }

    /**
     * `true` – fix принят, [last] обновлён; `false` – выкинут и [last] не обновляется
     * (следующий fix снова сравнивается с последним принятым).
     */
    fun accept(fix: LocationFix): Boolean {
        if (fix.lat !in LAT_RANGE || fix.lon !in LON_RANGE) return false
        if (fix.accuracyM > maxAccuracyM) return false

        val prev = last
        if (prev != null) {
            val dtMs = fix.tsMs - prev.tsMs
            // Equal or earlier timestamps are rejected, which also keeps the division below away
            // from zero.
            if (dtMs <= 0) return false

            // Example: 200 m covered in 2000 ms gives 200 / 2.0 = 100 m/s, above the 55 m/s
            // default, so the fix is rejected.
            val implied = distanceM(prev, fix) / (dtMs / MS_PER_SECOND)
            if (implied > maxSpeedMps) return false
        }

        last = fix
        return true
    }

    // Расстояние по формуле гаверсинусов, метры.
    private fun distanceM(a: LocationFix, b: LocationFix): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val hav = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) *
            sin(dLon / 2) * sin(dLon / 2)

        return EARTH_RADIUS_M * 2 * atan2(sqrt(hav), sqrt(1 - hav))
    }

    private companion object {
        const val MAX_ACCURACY_M = 50f

        /** Максимальная допустимая скорость между соседними fix'ами, м/с. */
        const val MAX_SPEED_MPS = 55.0

        const val EARTH_RADIUS_M = 6_371_000.0
        const val MS_PER_SECOND = 1000.0

        val LAT_RANGE = -90.0..90.0
        val LON_RANGE = -180.0..180.0
    }
}

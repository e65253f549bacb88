package ru.syrelio.core.location

import ru.syrelio.core.model.GeoPoint

/**
 * Источник текущего местоположения пассажира.
 */
interface LocationClient {
    /** `true`, если разрешение на геолокацию уже выдано. */
    fun hasPermission(): Boolean

    /** Одноразовая выборка текущей позиции; null — нет разрешения или fix'а. */
    suspend fun current(): GeoPoint?
}

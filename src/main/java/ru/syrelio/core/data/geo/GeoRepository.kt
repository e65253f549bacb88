package ru.syrelio.core.data.geo

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.ServiceZone

/**
 * Геоданные: поиск адреса по строке, обратный геокодинг, зоны обслуживания.
 * Контракт репозитория возвращает чистые доменные модели и только [AppError].
 */
interface GeoRepository {

    /**
     * Поиск адреса по строке. [near] — необязательная точка, рядом с которой ищется адрес;
     * её координаты передаются бэкенду.
     */
    suspend fun search(query: String, near: GeoPoint?): List<Place>

    /** Обратный геокодинг: точка → адрес. Null — если бэкенд ответил 404. */
    suspend fun reverse(point: GeoPoint): Place?

    suspend fun zones(): List<ServiceZone>

    /** Стоящие машины в радиусе [radiusM] метров вокруг [around]. */
    suspend fun nearbyCars(around: GeoPoint, radiusM: Int = DEFAULT_NEARBY_RADIUS_M): List<GeoPoint>
}

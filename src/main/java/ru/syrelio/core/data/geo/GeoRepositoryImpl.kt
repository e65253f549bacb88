/*
 * Adapts GeoApi calls to the GeoRepository contract. Each method calls the API inside a try,
 * rethrows coroutine cancellation unchanged, turns any other exception into an AppError via
 * toAppError, and maps the results to domain models with toModel. No state is shared beyond the
 * injected api, so calls need no order.
 */
package ru.syrelio.core.data.geo

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.ServiceZone
import ru.syrelio.core.network.api.GeoApi
import ru.syrelio.core.network.toAppError

/**
 * Ответ 404 на обратный геокодинг для [reverse] — не ошибка, а штатное «адреса нет»:
 * возвращаем null, а не [AppError.Api].
 */
@Singleton
class GeoRepositoryImpl @Inject constructor(
    private val api: GeoApi,
) : GeoRepository {

    override suspend fun search(query: String, near: GeoPoint?): List<Place> =
        try {
            api.search(query = query, lat = near?.lat, lon = near?.lon)
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched so it still cancels the coroutine instead of
            // being turned into an AppError by the next catch.
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }.map { it.toModel() }

    override suspend fun reverse(point: GeoPoint): Place? =
        try {
            // The inner try yields an AppError, which the outer catch inspects by HTTP status.
            try {
                api.reverse(lat = point.lat, lon = point.lon)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw e.toAppError()
            }.toModel()
        } catch (e: AppError.Api) {
            // Status 404 gives null, while 500 or any other status is rethrown.
            if (e.httpStatus == HTTP_NOT_FOUND) null else throw e
        }

    override suspend fun zones(): List<ServiceZone> =
        try {
            api.zones()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }.map { it.toModel() }

    override suspend fun nearbyCars(around: GeoPoint, radiusM: Int): List<GeoPoint> =
        try {
            // The default radius comes from the interface declaration.
            api.nearbyCars(lat = around.lat, lon = around.lon, radiusM = radiusM)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }.map { it.toModel() }

    private companion object {
        const val HTTP_NOT_FOUND = 404
    }
}

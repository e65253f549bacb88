/*
 * Declares place search, reverse geocoding, nearby cars and zone lookups. In search, Retrofit
 * omits a null query parameter, so null lat and lon send only q.
 */
package ru.syrelio.core.network.api

import retrofit2.http.GET
import retrofit2.http.Query

import ru.syrelio.core.network.dto.PlaceDto
import ru.syrelio.core.network.dto.PointDto
import ru.syrelio.core.network.dto.ZoneDto

/**
 * Карта и гео.
 */
interface GeoApi {
    /** Поиск мест по строке, с необязательной точкой привязки. */
    @GET("geo/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): List<PlaceDto>

    /** Обратное геокодирование точки карты. */
    @GET("geo/reverse")
    suspend fun reverse(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
    ): PlaceDto

    /**
     * Ближайшие машины в радиусе [radiusM] вокруг [lat], [lon].
     */
    @GET("geo/nearby-cars")
    suspend fun nearbyCars(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("radius_m") radiusM: Int = 3000,
    ): List<PointDto>

    /** Гео-зоны. */
    @GET("geo/zones")
    suspend fun zones(): List<ZoneDto>

    companion object {
        // Equals the nearbyCars default radius of 3000 metres but is a separate value, so changing
        // one leaves the other as it is.
        const val NEARBY_CARS_RADIUS_M = 3000
    }
}

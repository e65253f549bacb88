/*
 * Stands in for the ride service's map and pricing: places, zones, tariffs and parked cars come
 * from ride-service-data.json, and every answer (search, reverse, nearby cars, zones, estimate) is
 * worked out from that data and the request.
 */
package stubs.rideservice

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syrelio.core.network.NetworkFactory
import ru.syrelio.core.network.dto.EstimateDto
import ru.syrelio.core.network.dto.PlaceDto
import ru.syrelio.core.network.dto.PointDto
import ru.syrelio.core.network.dto.PriceOptionDto
import ru.syrelio.core.network.dto.ZoneBriefDto
import ru.syrelio.core.network.dto.ZoneDto

/** The data file; bbox is [west, south, east, north], tariff amounts are decimal strings. */
@Serializable
internal class GeoData(
    val currency: String,
    @SerialName("speed_kmh") val speedKmh: Double,
    @SerialName("min_route_m") val minRouteM: Int,
    @SerialName("reverse_radius_m") val reverseRadiusM: Int,
    val zones: List<Zone>,
    val tariffs: List<Tariff>,
    val places: List<PlaceDto>,
    val cars: List<Car>,
)

@Serializable
internal class Zone(val id: Long, val name: String, val bbox: List<Double>) {
    operator fun contains(p: PointDto): Boolean =
        p.lon in bbox[0]..bbox[2] && p.lat in bbox[1]..bbox[3]
}

@Serializable
internal class Tariff(
    val zone: Long,
    @SerialName("car_class") val carClass: String,
    val base: String,
    @SerialName("per_km") val perKm: String,
    @SerialName("per_min") val perMin: String,
    @SerialName("min_price") val minPrice: String,
)

@Serializable
internal class Car(@SerialName("car_class") val carClass: String, val point: PointDto)

/** A priced route between two points: what an estimate shows and what a ride keeps. */
internal class Quote(
    val zone: Zone,
    val distanceM: Int,
    val route: List<PointDto>,
    val options: List<PriceOptionDto>,
)

internal class Geo(private val data: GeoData) {

    fun search(query: String, near: PointDto?): List<PlaceDto> {
        if (query.isBlank()) return emptyList()
        val found = data.places.filter { it.title.contains(query.trim(), ignoreCase = true) }
        return if (near == null) found else found.sortedBy { distance(near, it.point) }
    }

    /** The nearest place within the data's reverse_radius_m. */
    fun reverse(point: PointDto): PlaceDto =
        data.places.minBy { distance(point, it.point) }
            .takeIf { distance(point, it.point) <= data.reverseRadiusM }
            ?: throw notFound("No place within ${data.reverseRadiusM} m")

    /** Parked cars within [radiusM], nearest first. */
    fun nearbyCars(point: PointDto, radiusM: Int): List<PointDto> = data.cars.map { it.point }
        .filter { distance(point, it) <= radiusM }
        .sortedBy { distance(point, it) }

    fun zones(): List<ZoneDto> = data.zones.map { zone ->
        val (west, south, east, north) = zone.bbox
        ZoneDto(zone.id, zone.name, PointDto((south + north) / 2, (west + east) / 2), zone.bbox)
    }

    /**
     * The route runs along the pickup's parallel, then along the dropoff's meridian; each car
     * class the pickup's zone has a tariff for gets an option, with the nearest parked car of that
     * class as its pickup time.
     */
    fun quote(pickup: PointDto, dropoff: PointDto): Quote {
        val zone = data.zones.firstOrNull { pickup in it }
            ?: throw ApiException(400, "pickup_out_of_zone", "The pickup is outside every zone")
        if (data.zones.none { dropoff in it }) {
            throw ApiException(400, "dropoff_out_of_zone", "The dropoff is outside every zone")
        }
        val route = route(pickup, dropoff)
        val distanceM = length(route)
        if (distanceM < data.minRouteM) {
            throw ApiException(400, "route_too_short", "The route is shorter than ${data.minRouteM} m")
        }
        val options = data.tariffs.filter { it.zone == zone.id }.map { tariff ->
            val eta = data.cars.filter { it.carClass == tariff.carClass }
                .minOfOrNull { length(route(it.point, pickup)) }
                ?.let(::seconds)
            PriceOptionDto(tariff.carClass, price(tariff, distanceM).toPlainString(), data.currency, eta)
        }
        if (options.isEmpty()) throw ApiException(400, "no_tariffs", "Zone ${zone.name} has no tariffs")
        return Quote(zone, distanceM, route, options)
    }

    fun estimate(pickup: PointDto, dropoff: PointDto): EstimateDto {
        val quote = quote(pickup, dropoff)
        return EstimateDto(
            distanceM = quote.distanceM,
            durationS = seconds(quote.distanceM),
            routePolyline = encode(quote.route),
            zone = ZoneBriefDto(quote.zone.id, quote.zone.name),
            options = quote.options,
        )
    }

    /** The fare of the zone's tariff for the car class over [distanceM] driven at the data's speed. */
    fun price(zoneId: Long, carClass: String, distanceM: Int): BigDecimal =
        price(data.tariffs.first { it.zone == zoneId && it.carClass == carClass }, distanceM)

    private fun price(tariff: Tariff, distanceM: Int): BigDecimal {
        val km = BigDecimal(distanceM).divide(BigDecimal(1000))
        val minutes = BigDecimal(seconds(distanceM)).divide(BigDecimal(60), 4, RoundingMode.HALF_UP)
        val fare = BigDecimal(tariff.base) + BigDecimal(tariff.perKm) * km +
            BigDecimal(tariff.perMin) * minutes
        return fare.max(BigDecimal(tariff.minPrice)).setScale(2, RoundingMode.HALF_UP)
    }

    private fun seconds(distanceM: Int): Int = (distanceM / (data.speedKmh / 3.6)).roundToInt()

    private fun route(from: PointDto, to: PointDto) = listOf(from, PointDto(from.lat, to.lon), to)

    private fun length(route: List<PointDto>): Int = route.zipWithNext(::distance).sum().roundToInt()

    companion object {
        private const val EARTH_RADIUS_M = 6_371_000.0
        private const val PRECISION = 6

        fun load(resource: String): Geo {
            val url = checkNotNull(Geo::class.java.getResource(resource)) { "No $resource on the class path" }
            val text = url.readText()
            return Geo(NetworkFactory.json.decodeFromString(GeoData.serializer(), text))
        }

        /** Great-circle distance in metres. */
        fun distance(a: PointDto, b: PointDto): Double {
            val dLat = Math.toRadians(b.lat - a.lat)
            val dLon = Math.toRadians(b.lon - a.lon)
            val h = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLon / 2).pow(2)
            return 2 * EARTH_RADIUS_M * asin(sqrt(h))
        }

        /** Encodes the points as Polyline.decode reads them: precision 6, lat then lon, deltas. */
        fun encode(points: List<PointDto>): String = buildString {
            val factor = 10.0.pow(PRECISION)
            var lastLat = 0L
            var lastLon = 0L
            for (point in points) {
                val lat = (point.lat * factor).roundToLong()
                val lon = (point.lon * factor).roundToLong()
                appendValue(lat - lastLat)
                appendValue(lon - lastLon)
                lastLat = lat
                lastLon = lon
            }
        }

        private fun StringBuilder.appendValue(value: Long) {
            var rest = if (value < 0) (value shl 1).inv() else value shl 1
            while (rest >= 0x20) {
                append(((0x20 or (rest and 0x1f).toInt()) + 63).toChar())
                rest = rest shr 5
            }
            append((rest + 63).toInt().toChar())
        }
    }
}

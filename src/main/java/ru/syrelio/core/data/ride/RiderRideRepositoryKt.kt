/*
 * Converts ride data between the network layer and the domain model. A Place is flattened into a
 * request body, and a RiderRideDto is mapped leniently into a RiderRide, where unknown or
 * malformed optional values become defaults or null instead of failing.
 */
package ru.syrelio.core.data.ride

import java.math.BigDecimal
import java.time.Instant
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.network.dto.RidePlaceBody
import ru.syrelio.core.network.dto.RiderRideDto

/**
 * Only the point's lat/lon and the title, sent as address, go into the body.
 */
internal fun Place.toBody() = RidePlaceBody(lat = point.lat, lon = point.lon, address = title)

internal const val HTTP_NOT_FOUND = 404

/** Проецирует wire-DTO заказа в доменную [RiderRide]. */
fun RiderRideDto.toModel(): RiderRide {
    // When fromWire yields null for a status string, the ride is treated as SEARCHING rather than
    // rejected.
    val status = RideStatus.fromWire(status) ?: RideStatus.SEARCHING
    // Blank driver names, blank vehicle strings and blank or unparseable createdAt values all
    // become null. For example, a vehicle with color "white", make null, model "Polo" and plate
    // "A123" becomes "white Polo A123".
    return RiderRide(
        id = id,
        status = status,
        pickup = pickup?.let { Place(it.address, "", GeoPoint(it.lat, it.lon)) },
        dropoff = dropoff?.let { Place(it.address, "", GeoPoint(it.lat, it.lon)) },
        estimatedPrice = BigDecimal(estimatedPrice),
        finalPrice = finalPrice?.let { BigDecimal(it) },
        paymentMethod = paymentMethod,
        driverName = driver?.name?.takeIf { it.isNotBlank() },
        driverRating = driver?.ratingAvg?.let { BigDecimal(it) },
        vehicle = vehicle
            ?.let { listOfNotNull(it.color, it.make, it.model, it.plate).joinToString(" ") }
            ?.takeIf { it.isNotBlank() },
        cancelReason = cancelReason,
        createdAt = createdAt.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it) }.getOrNull() },
        // Точки [lon, lat] -> GeoPoint(lat, lon).
        track = track.mapNotNull { point ->
            val lon = point.getOrNull(0) ?: return@mapNotNull null
            // A track point with fewer than two entries is skipped, and entries past the second
            // are ignored.
            val lat = point.getOrNull(1) ?: return@mapNotNull null
            // The wire order is [lon, lat], so index 1 goes to lat.
            GeoPoint(lat = lat, lon = lon)
        },
    )
}

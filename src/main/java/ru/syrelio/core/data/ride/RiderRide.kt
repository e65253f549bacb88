package ru.syrelio.core.data.ride

import java.math.BigDecimal
import java.time.Instant
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideStatus

/** Domain‑поездка пассажира. */
data class RiderRide(
    val id: Long,
    val status: RideStatus,
    val pickup: Place?,
    val dropoff: Place?,
    val estimatedPrice: BigDecimal,
    val finalPrice: BigDecimal?,
    val paymentMethod: String,
    val driverName: String?,
    val driverRating: BigDecimal?,
    val vehicle: String?,
    val cancelReason: String,
    val createdAt: Instant?,
    /** Трек поездки. */
    val track: List<GeoPoint>,
)

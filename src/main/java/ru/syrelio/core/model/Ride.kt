package ru.syrelio.core.model

import java.math.BigDecimal

/**
 * A ride with its estimated price and, once known, its final price.
 */
data class Ride(
    val id: Long,
    val status: RideStatus,
    val estimatedPrice: BigDecimal,
    val finalPrice: BigDecimal?,
    val pickup: GeoPoint,
    val dropoff: GeoPoint,
    val paymentMethod: PaymentMethod,
)

/*
 * Holds a rider's average rating, how many ratings it averages, and default payment method.
 */
package ru.syrelio.core.model

import java.math.BigDecimal

data class RiderInfo(
    val ratingAvg: BigDecimal,
    val ratingCount: Int,
    val defaultPaymentMethod: PaymentMethod,
)

package ru.syrelio.core.model

import java.math.BigDecimal

/** A price for a specific car class. */
data class PriceOption(
    val carClass: CarClass,
    val price: BigDecimal,
    val currency: String,
    val pickupEtaSeconds: Int?,
)

/*
 * Driver profile with status, an exact BigDecimal average rating, an optional vehicle and
 * onboarding.
 */
package ru.syrelio.core.model

import java.math.BigDecimal

data class DriverInfo(val status: DriverStatus, val ratingAvg: BigDecimal, val vehicle: Vehicle?, val onboarding: Onboarding)

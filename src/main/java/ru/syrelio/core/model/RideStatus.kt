/*
 * Lists the states a ride moves through and looks them up from wire strings.
 */
package ru.syrelio.core.model

/** Ride status; wire values are the lowercased names. */
enum class RideStatus {
    SEARCHING, DRIVER_ASSIGNED, DRIVER_ARRIVED, IN_PROGRESS, COMPLETED,
    CANCELLED_BY_RIDER, CANCELLED_BY_DRIVER, CANCELLED_BY_ADMIN, NO_DRIVERS;

    companion object {
        /**
         * Matches raw exactly against the lowercased names, so "driver_assigned" gives
         * DRIVER_ASSIGNED, while "DRIVER_ASSIGNED" or unknown text gives null.
         */
        fun fromWire(raw: String): RideStatus? = entries.firstOrNull { it.name.lowercase() == raw }
    }
}

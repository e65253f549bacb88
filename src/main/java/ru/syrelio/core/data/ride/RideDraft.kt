package ru.syrelio.core.data.ride

import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.Place

/**
 * The in-progress ride-order draft: the two points, the chosen car class and
 * the payment method.
 *
 * Kept in the process-scoped [RideDraftRepository] so it survives navigation
 * between screens.
 *
 * @property pickup    chosen pickup; `null` until picked.
 * @property dropoff   chosen destination; `null` until picked.
 * @property carClass  the chosen car class; `null` until set.
 * @property paymentMethodWire the order payment method, wire value.
 */
data class RideDraft(
    val pickup: Place? = null,
    val dropoff: Place? = null,
    val carClass: CarClass? = null,
    val paymentMethodWire: String = "cash",
) {
    /** Whether both points are set — i.e. an estimate can be requested. */
    val isComplete: Boolean get() = pickup != null && dropoff != null
}

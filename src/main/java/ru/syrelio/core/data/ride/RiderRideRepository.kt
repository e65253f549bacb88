/*
 * Defines the suspending contract for a rider's ride lifecycle, where every read or state change,
 * except rating, yields a RiderRide snapshot.
 */
package ru.syrelio.core.data.ride

import ru.syrelio.core.model.Place

/** Жизненный цикл поездки пассажира. */
interface RiderRideRepository {
    /**
     * Создать поездку. [carClassWire]/[paymentMethodWire] — wire‑значения класса машины
     * и способа оплаты; [idempotencyKey] — ключ идемпотентности запроса.
     */
    suspend fun create(
        pickup: Place,
        dropoff: Place,
        carClassWire: String,
        paymentMethodWire: String,
        idempotencyKey: String,
    ): RiderRide

    /** Текущая активная поездка или null. */
    suspend fun current(): RiderRide?

    suspend fun cancel(id: Long, reason: String): RiderRide
    /**
     * Unlike cancel, rating returns nothing, so no updated RiderRide comes back.
     */
    suspend fun rate(rideId: Long, score: Int, comment: String)
    /**
     * Offset-based paging: limit caps the page size and offset skips earlier rides.
     */
    suspend fun history(limit: Int, offset: Int): List<RiderRide>

    /** Поездка по идентификатору. */
    suspend fun ride(id: Long): RiderRide
}

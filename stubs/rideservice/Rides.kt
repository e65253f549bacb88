/*
 * Stands in for the ride service's rides: creation under an Idempotency-Key, offers to drivers on
 * shift, the search timeout, the driver's steps, cancel, rating, track and history. Every status
 * change goes to the ride's rider and driver over their sockets. Not thread-safe by itself:
 * RideService calls it, and the search timeout runs, under RideService's one lock.
 */
package stubs.rideservice

import java.math.BigDecimal
import java.time.Instant
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ru.syrelio.core.model.PaymentMethod
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.model.RideStatus.CANCELLED_BY_RIDER
import ru.syrelio.core.model.RideStatus.COMPLETED
import ru.syrelio.core.model.RideStatus.DRIVER_ARRIVED
import ru.syrelio.core.model.RideStatus.DRIVER_ASSIGNED
import ru.syrelio.core.model.RideStatus.IN_PROGRESS
import ru.syrelio.core.model.RideStatus.NO_DRIVERS
import ru.syrelio.core.model.RideStatus.SEARCHING
import ru.syrelio.core.network.dto.CreateRideBody
import ru.syrelio.core.network.dto.PointDto
import ru.syrelio.core.network.dto.RatingBody
import ru.syrelio.core.network.dto.RatingCreatedDto
import ru.syrelio.core.network.dto.RideDriverDto
import ru.syrelio.core.network.dto.RidePointDto
import ru.syrelio.core.network.dto.RideVehicleDto
import ru.syrelio.core.network.dto.RiderRideDto
import ru.syrelio.core.network.dto.TrackPointBody

internal class Ride(
    val id: Long,
    val riderId: Long,
    val pickup: RidePointDto,
    val dropoff: RidePointDto,
    val carClass: String,
    val paymentMethod: String,
    val zoneId: Long,
    val distanceM: Int,
    val estimatedPrice: BigDecimal,
    val createdAt: Instant,
) {
    var status = SEARCHING
    var driverId: Long? = null
    var finalPrice: BigDecimal? = null
    var cancelReason = ""
    var rating: RatingCreatedDto? = null

    /** Points as [lon, lat]; those from [tripStart] on were posted while in progress. */
    val track = mutableListOf<List<Double>>()
    var tripStart = 0
}

internal class Offer(val id: Long, val rideId: Long, val driverId: Long) {
    var pending = true
}

internal class Rides(
    private val settings: Settings,
    private val accounts: Accounts,
    private val geo: Geo,
    private val sockets: Sockets,
    private val timer: ScheduledExecutorService,
    private val lock: Any,
) {
    private val rides = sortedMapOf<Long, Ride>()
    private val offers = mutableMapOf<Long, Offer>()
    private val keys = mutableMapOf<Pair<Long, String>, Long>()
    private var lastRideId = 0L
    private var lastOfferId = 0L
    private var lastRatingId = 0L

    /** The ride the rider made under [key] before, if any. */
    fun byKey(rider: Account, key: String): Ride? = keys[rider.id to key]?.let(rides::get)

    /**
     * Prices the route like an estimate, stores the ride as searching, offers it to the drivers
     * on shift and gives it [Settings.searchTimeoutSeconds] to be accepted.
     */
    fun create(rider: Account, key: String, body: CreateRideBody): Ride {
        if (active(rider.id) != null) {
            throw conflict("active_ride_exists", "Finish or cancel the current ride first")
        }
        if (PaymentMethod.entries.none { it.wire == body.paymentMethod }) {
            throw invalid("Unknown payment method ${body.paymentMethod}")
        }
        val pickup = RidePointDto(body.pickup.lat, body.pickup.lon, body.pickup.address)
        val dropoff = RidePointDto(body.dropoff.lat, body.dropoff.lon, body.dropoff.address)
        val quote = geo.quote(PointDto(pickup.lat, pickup.lon), PointDto(dropoff.lat, dropoff.lon))
        val option = quote.options.find { it.carClass == body.carClass }
            ?: throw invalid("Zone ${quote.zone.name} has no ${body.carClass} tariff")
        val ride = Ride(
            id = ++lastRideId,
            riderId = rider.id,
            pickup = pickup,
            dropoff = dropoff,
            carClass = body.carClass,
            paymentMethod = body.paymentMethod,
            zoneId = quote.zone.id,
            distanceM = quote.distanceM,
            estimatedPrice = BigDecimal(option.price),
            createdAt = Instant.now(),
        )
        rides[ride.id] = ride
        keys[rider.id to key] = ride.id
        val timeout = Runnable { synchronized(lock) { if (ride.status == SEARCHING) move(ride, NO_DRIVERS) } }
        timer.schedule(timeout, settings.searchTimeoutSeconds, TimeUnit.SECONDS)
        offerSearchingRides()
        return ride
    }

    /** A ride its rider, its driver or a driver it was offered to may read. */
    fun get(user: Account, rideId: Long): Ride {
        val ride = rides[rideId]
        val offered = offers.values.any { it.rideId == rideId && it.driverId == user.id }
        if (ride == null || (user.id != ride.riderId && user.id != ride.driverId && !offered)) {
            throw notFound("No ride $rideId")
        }
        return ride
    }

    fun current(user: Account): Ride = active(user.id) ?: throw notFound("No current ride")

    /** The account's rides as rider or driver, newest first. */
    fun history(user: Account, limit: Int, offset: Int): List<Ride> {
        if (limit !in 1..MAX_PAGE || offset < 0) throw invalid("limit must be 1..$MAX_PAGE, offset >= 0")
        return rides.values.reversed()
            .filter { user.id == it.riderId || user.id == it.driverId }
            .drop(offset)
            .take(limit)
    }

    fun cancel(rider: Account, rideId: Long, reason: String): Ride {
        val ride = own(rider, rideId)
        if (ride.status != SEARCHING && ride.status != DRIVER_ASSIGNED) {
            throw conflict("invalid_status", "Only a searching or driver_assigned ride can be cancelled")
        }
        ride.cancelReason = reason
        move(ride, CANCELLED_BY_RIDER)
        offerSearchingRides()
        return ride
    }

    /** The rider's score for the driver, once per completed ride. */
    fun rate(rider: Account, rideId: Long, body: RatingBody): RatingCreatedDto {
        val ride = own(rider, rideId)
        if (body.score !in 1..5) throw invalid("score must be 1..5")
        if (ride.status != COMPLETED) throw conflict("invalid_status", "Only a completed ride can be rated")
        if (ride.rating != null) throw conflict("already_rated", "This ride is already rated")
        accounts[checkNotNull(ride.driverId)].scores += body.score
        return RatingCreatedDto(++lastRatingId, body.score).also { ride.rating = it }
    }

    fun accept(driver: Account, offerId: Long): Ride {
        val offer = offer(driver, offerId)
        val ride = rides.getValue(offer.rideId)
        val free = driver.openShift != null && active(driver.id) == null
        if (!offer.pending || ride.status != SEARCHING || !free) {
            throw conflict("offer_not_available", "The offer is no longer available")
        }
        ride.driverId = driver.id
        move(ride, DRIVER_ASSIGNED)
        return ride
    }

    fun decline(driver: Account, offerId: Long) {
        val offer = offer(driver, offerId)
        if (!offer.pending) throw conflict("offer_not_available", "The offer is no longer available")
        offer.pending = false
    }

    /** The driver's steps: arrived, start and complete; complete prices the distance driven. */
    fun step(driver: Account, rideId: Long, from: RideStatus, to: RideStatus): Ride {
        val ride = driven(driver, rideId)
        if (ride.status != from) {
            throw conflict("invalid_status", "The ride is ${ride.status.wire}, not ${from.wire}")
        }
        when (to) {
            IN_PROGRESS -> ride.tripStart = ride.track.size
            COMPLETED -> {
                val distanceM = drivenDistance(ride) ?: ride.distanceM
                ride.finalPrice = geo.price(ride.zoneId, ride.carClass, distanceM)
            }
            else -> Unit
        }
        move(ride, to)
        if (to == COMPLETED) offerSearchingRides()
        return ride
    }

    fun track(driver: Account, rideId: Long, points: List<TrackPointBody>) {
        val ride = driven(driver, rideId)
        if (ride.status !in ACTIVE) throw conflict("invalid_status", "The ride is ${ride.status.wire}")
        if (points.any { it.lat !in -90.0..90.0 || it.lon !in -180.0..180.0 }) {
            throw invalid("A track point is out of range")
        }
        points.forEach { ride.track += listOf(it.lon, it.lat) }
    }

    /** Offers every searching ride to every free driver on shift who has not had it yet. */
    fun offerSearchingRides() {
        val free = accounts.all.filter { it.openShift != null && active(it.id) == null }
        for (ride in rides.values.filter { it.status == SEARCHING }) {
            val offered = offers.values.filter { it.rideId == ride.id }.map { it.driverId }
            for (driver in free.filter { it.id !in offered }) {
                val offer = Offer(++lastOfferId, ride.id, driver.id).also { offers[it.id] = it }
                sockets.send(driver.id, "ride.offer", mapOf("offer" to offer.id, "ride" to ride.id))
            }
        }
    }

    /** One JSON for both apps: the rider reads it as RiderRideDto, the driver as RideDto. */
    fun dto(ride: Ride): RiderRideDto {
        val driver = ride.driverId?.let(accounts::get)
        return RiderRideDto(
            id = ride.id,
            status = ride.status.wire,
            pickup = ride.pickup,
            dropoff = ride.dropoff,
            carClass = ride.carClass,
            paymentMethod = ride.paymentMethod,
            estimatedPrice = ride.estimatedPrice.toPlainString(),
            finalPrice = ride.finalPrice?.toPlainString(),
            driver = driver?.let { RideDriverDto(it.name, it.ratingAvg) },
            vehicle = driver?.vehicle?.let { RideVehicleDto(it.make, it.model, it.color, it.plate) },
            cancelReason = ride.cancelReason,
            createdAt = ride.createdAt.toString(),
            track = ride.track.toList(),
        )
    }

    /** Sets the status, closes the ride's pending offers and tells the rider and the driver. */
    private fun move(ride: Ride, status: RideStatus) {
        ride.status = status
        offers.values.filter { it.rideId == ride.id }.forEach { it.pending = false }
        val event = mapOf("ride" to ride.id, "status" to status.wire)
        listOfNotNull(ride.riderId, ride.driverId).forEach { sockets.send(it, "ride.status", event) }
    }

    private fun active(userId: Long): Ride? =
        rides.values.lastOrNull { (it.riderId == userId || it.driverId == userId) && it.status in ACTIVE }

    private fun offer(driver: Account, offerId: Long): Offer =
        offers[offerId]?.takeIf { it.driverId == driver.id } ?: throw notFound("No offer $offerId")

    private fun own(rider: Account, rideId: Long): Ride =
        rides[rideId]?.takeIf { it.riderId == rider.id } ?: throw notFound("No ride $rideId")

    private fun driven(driver: Account, rideId: Long): Ride =
        rides[rideId]?.takeIf { it.driverId == driver.id } ?: throw notFound("No ride $rideId")

    /** Metres along the points posted while in progress, or null when fewer than two were. */
    private fun drivenDistance(ride: Ride): Int? = ride.track.drop(ride.tripStart)
        .takeIf { it.size >= 2 }
        ?.zipWithNext { a, b -> Geo.distance(PointDto(a[1], a[0]), PointDto(b[1], b[0])) }
        ?.sum()
        ?.roundToInt()

    private companion object {
        const val MAX_PAGE = 100
        val ACTIVE = setOf(SEARCHING, DRIVER_ASSIGNED, DRIVER_ARRIVED, IN_PROGRESS)
    }
}

/*
 * Drives one ride from start to finish through two app wirings that share the test server: a
 * driver and a rider, each with its own preferences file so their sessions stay apart. The
 * driver's socket is connected and an offer listener is armed before the shift starts and the
 * rider creates the ride, so the offer event cannot slip by unseen. The driver then moves the ride
 * through assigned, arrived, in progress and completed with REST calls. Both sides read the result
 * back: the driver's history and the rider's stored track.
 */
package ru.syrelio.core.data.ride

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.network.dto.TrackPointBody
import ru.syrelio.core.network.ws.WsState
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule

/** A driver takes a rider's ride from the offer to the end. */
@RunWith(AndroidJUnit4::class)
class DriverRideRepositoryTest {
    @get:Rule
    val server = RideServiceRule()

    @Test
    fun driverAcceptsOfferAndDrivesTheRideToTheEnd() = runBlocking<Unit> {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val driver = AppWiring(app, app.preferencesDataStoreFile("driver"), AppKind.DRIVER)
        val rider = AppWiring(app, app.preferencesDataStoreFile("rider"), AppKind.RIDER)
        try {
            driver.signIn("+79995550022", server)
            rider.signIn("+79995550033", server)
            assertNull(driver.driverRides.currentRide())
            driver.socket.start()
            // Waits up to 10 s for Connected, because an offer pushed before the socket is up
            // would never reach events.
            withTimeout(10_000) { driver.socket.state.first { it == WsState.Connected } }
            // UNDISPATCHED runs the collector to its first suspension at once, so it is subscribed
            // before startShift and create can trigger the offer.
            val offer = async(start = CoroutineStart.UNDISPATCHED) {
                driver.socket.events.first { it.type == "ride.offer" }
            }
            driver.driver.startShift()
            val ride = rider.riderRides.create(
                place(55.9508, 58.2689), place(55.9412, 58.2521), "economy", "cash", "key-1",
            )
            // The offer's data carries two ids, the ride's and the offer's own; the ride id must
            // equal the one create returned to the rider.
            val data = withTimeout(10_000) { offer.await() }.data
            assertEquals(ride.id, data.getValue("ride").jsonPrimitive.long)

            val offerId = data.getValue("offer").jsonPrimitive.long
            assertEquals(RideStatus.DRIVER_ASSIGNED, driver.driverRides.acceptOffer(offerId).status)
            assertEquals(ride.id, driver.driverRides.currentRide()?.id)
            assertEquals(RideStatus.DRIVER_ARRIVED, driver.driverRides.arrived(ride.id).status)
            assertEquals(RideStatus.IN_PROGRESS, driver.driverRides.start(ride.id).status)
            // The track begins at the pickup and ends at the drop-off passed to create, with one
            // point between them.
            val track = listOf(GeoPoint(55.9508, 58.2689), GeoPoint(55.946, 58.26), GeoPoint(55.9412, 58.2521))
            driver.driverRides.postTrack(ride.id, track.map { TrackPointBody(it.lat, it.lon) })
            assertEquals(RideStatus.COMPLETED, driver.driverRides.complete(ride.id).status)

            assertEquals(listOf(ride.id), driver.driverRides.rideHistory(limit = 10).map { it.id })
            // The rider gets back the same three points in the same order, so sending
            // TrackPointBody and reading GeoPoint keep lat and lon unchanged.
            assertEquals(track, rider.riderRides.ride(ride.id).track)
        } finally {
            // Runs even when an assertion fails, so the socket is stopped before either wiring is
            // closed.
            driver.socket.stop()
            driver.close()
            rider.close()
        }
    }

    private fun place(lat: Double, lon: Double) = Place("", "", GeoPoint(lat, lon))
}

/*
 * Starts LocationService the way Android does, through Robolectric's service controller, and feeds
 * it GPS fixes through the shadow LocationManager. The first test grants fine location and enables
 * GPS. It then checks the ongoing foreground notification and the Tracking status, and collects
 * the first two fixes the tracker lets through out of three simulated ones. The middle fix implies
 * about 880 m/s and is the one left out. Switching the provider off must then turn the status to
 * ProviderDisabled. The second test starts the service without the permission and expects
 * MissingPermission and a self-stop.
 */
package ru.syrelio.core.location

import android.Manifest
import android.app.Application
import android.app.Notification
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** LocationService started as Android starts it, with Robolectric's location manager. */
@RunWith(AndroidJUnit4::class)
class LocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shadow of the system LocationManager, used both to switch providers and to push simulated
     * fixes.
     */
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    @Test
    fun tracksFilteredFixesUntilTheProviderIsSwitchedOff() = runBlocking<Unit> {
        // Granted before the service is built; without it the service reports MissingPermission
        // and stops, as the second test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val controller = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val notification = shadowOf(service).lastForegroundNotification
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Идёт отслеживание", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(LocationStatus.Tracking, service.tracker.status.value)

        // Subscribed before any fix is simulated; take(2) ends the collection after two accepted
        // fixes, so if the fast fix got through, the list would hold 55.9908 instead of 55.9512.
        val accepted = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            service.tracker.fixes.take(2).toList()
        }
        withTimeout(5_000) {
            // Polls every 10 ms until the service has registered its GPS listener; a fix simulated
            // before that reaches no one.
            while (locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) delay(10)
        }
        locations.simulateLocation(fix(55.9508, seconds = 0))
        locations.simulateLocation(fix(55.9908, seconds = 5)) // 4.4 km in 5 s
        locations.simulateLocation(fix(55.9512, seconds = 10)) // 45 m in 10 s from the first
        // Runs whatever the main looper has queued, so the listener callbacks reach the tracker.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(55.9508, 55.9512), withTimeout(5_000) { accepted.await() }.map { it.lat })

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The status flow must reach ProviderDisabled within 5 s of GPS being switched off.
        withTimeout(5_000) { service.tracker.status.first { it == LocationStatus.ProviderDisabled } }
        controller.destroy()
    }

    @Test
    fun withoutPermissionReportsItAndStops() {
        val service = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1).get()
        assertEquals(LocationStatus.MissingPermission, service.tracker.status.value)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /**
     * Wall time and elapsed realtime both advance by the same number of seconds, so the gap
     * between fixes is the same on either clock; accuracy is 5 m.
     */
    private fun fix(lat: Double, seconds: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = 58.2689
        accuracy = 5f
        time = START_MS + seconds * 1_000
        elapsedRealtimeNanos = seconds * 1_000_000_000
    }

    private companion object {
        /**
         * A fixed wall-clock base in milliseconds; only the offsets added in fix matter.
         */
        const val START_MS = 1_760_000_000_000
    }
}

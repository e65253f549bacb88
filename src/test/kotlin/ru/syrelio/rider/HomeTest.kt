/*
 * Launches the signed-in rider app and checks home's pickup controls. While the pickup is still
 * being resolved, tapping "Куда" leaves the destination screen closed. Then fine location is
 * granted and a GPS fix is simulated through Robolectric's location manager. The my-location
 * button moves the map camera onto that fix and the place name under it appears. After that,
 * "Куда" opens the destination screen.
 */
package ru.syrelio.rider

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.Shadows.shadowOf
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.waitForText

/** Home's my-location and destination (the map at rest is TaxiMapTest's). */
@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun myLocationMovesThereAndDestinationOpensOnceThePickupIsKnown() {
        RiderSteps.launchSignedIn(server).use { scenario ->
            compose.waitForText("Определяем адрес")
            compose.onNodeWithText("Куда").performClick()
            compose.waitForText("Центральная площадь")
            compose.onNodeWithText("Куда поедем?").assertDoesNotExist()

            // The permission and an enabled GPS provider must be in place before the my-location
            // button is pressed.
            shadowOf(RiderSteps.app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(RiderSteps.app.getSystemService(LocationManager::class.java)).apply {
                setLocationEnabled(true)
                setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 55.9354
                    longitude = 58.2761
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            compose.onNodeWithContentDescription("Моё местоположение").performClick()
            compose.waitForText("Стадион «Труд»")
            // The camera target must equal the simulated coordinates exactly, not just lie near
            // them.
            assertEquals(LatLng(55.9354, 58.2761), RiderSteps.map(scenario).cameraPosition.target)

            compose.onNodeWithText("Куда").performClick()
            compose.waitForText("Куда поедем?")
        }
    }
}

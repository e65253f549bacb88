/*
 * Follows a draft from home to tariffs: it chooses the bus station, checks the distance, time and
 * both classes' prices, then reads the map's GeoJSON sources for the route line and the pickup and
 * dropoff markers, and checks that the camera sits where a bounds fit of those two points with the
 * given padding puts it. It then goes back, moves the pickup to the airport, which is out of every
 * zone, expects the zone message, and stops the service so that a retry shows the connection
 * error. Point.text lets coordinates compare as short strings.
 */
package ru.syrelio.rider

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.waitForText

/** The estimate of the draft on screen and on the map; zone errors retry. */
@RunWith(AndroidJUnit4::class)
class TariffsTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Formats latitude then longitude at four decimals, so small float differences in the map's
     * coordinates don't break the comparisons.
     */
    private fun Point.text() = "%.4f %.4f".format(latitude(), longitude())

    @Test
    fun estimateShowsClassesAndRouteThenOutOfZonePickupRetries() {
        RiderSteps.launchSignedIn(server).use { scenario ->
            compose.waitForText("Центральная площадь")
            RiderSteps.chooseDestination(compose, "Автовок", "Автовокзал")
            // 1843 m along the stand-in's two-leg route at 30 km/h; economy is the cheaper class.
            compose.waitForText("1,8\u00A0км · 4\u00A0мин")
            compose.onNodeWithText("Эконом").assertExists()
            compose.onNodeWithText("139,54\u00A0₽").assertExists()
            compose.onNodeWithText("Комфорт").assertExists()
            compose.onNodeWithText("206,12\u00A0₽").assertExists()

            val map = RiderSteps.map(scenario)
            // single() fails unless the route source holds exactly one feature; the two-leg route
            // gives three points: the start, the turn and the end.
            val line = RiderSteps.features(map, "taxi-route").single().geometry() as LineString
            assertEquals(listOf("55.9508 58.2689", "55.9508 58.2876", "55.9447 58.2876"), line.coordinates().map { it.text() })
            val markers = RiderSteps.features(map, "taxi-markers")
                .map { it.getStringProperty("kind") + " " + (it.geometry() as Point).text() }
            assertEquals(listOf("PICKUP 55.9508 58.2689", "DROPOFF 55.9447 58.2876"), markers)
            val bounds = LatLngBounds.Builder().include(LatLng(55.9508, 58.2689)).include(LatLng(55.9447, 58.2876)).build()
            // The same bounds update applied to this map gives the camera a correct fit would
            // reach, with padding 48 left, 96 top, 48 right and 320 bottom; the app's camera must
            // match it in target and zoom.
            val fitted = CameraUpdateFactory.newLatLngBounds(bounds, 48, 96, 48, 320).getCameraPosition(map)!!
            assertEquals(fitted.target!!.latitude, map.cameraPosition.target!!.latitude, 1e-6)
            assertEquals(fitted.target!!.longitude, map.cameraPosition.target!!.longitude, 1e-6)
            assertEquals(fitted.zoom, map.cameraPosition.zoom, 1e-6)

            // The airport lies outside every zone.
            compose.onNodeWithText("Назад").performClick()
            compose.waitForText("Откуда")
            // Moving the map makes the airport the pickup, and its name must load before the
            // destination is chosen.
            RiderSteps.moveMap(scenario, 55.9015, 58.3542)
            compose.waitForText("Аэропорт")
            RiderSteps.chooseDestination(compose, "Автовок", "Автовокзал")
            compose.waitForText("Сюда пока не подаём машины")
            // With the service stopped, a retry must fail with the connection error instead of the
            // zone message again.
            server.service.stop()
            compose.onNodeWithText("Повторить").performClick()
            compose.waitForText("Нет соединения с сервером")
        }
    }
}

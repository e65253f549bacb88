package ru.syrelio.core.map

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.geojson.Point
import ru.syrelio.rider.RiderSteps
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.waitForText

/** The map on home; the tariffs' map is checked in TariffsTest. */
@RunWith(AndroidJUnit4::class)
class TaxiMapTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Through TaxiMap, MapHolder and HomeViewModel: the place under the pin and the cars near it. */
    @Test
    fun homeMapAtRestResolvesPickupAndShowsNearbyCars() {
        RiderSteps.launchSignedIn(server).use { scenario ->
            compose.waitForText("Центральная площадь")
            RiderSteps.moveMap(scenario, 55.9872, 58.2698)
            compose.waitForText("Заречный рынок")
            // Across the river only one parked car is within the 3 km the home screen asks for.
            val map = RiderSteps.map(scenario)
            compose.waitUntil(10_000) {
                compose.waitForIdle() // the map is no node: run what the screen has queued
                RiderSteps.features(map, "taxi-markers").map {
                    it.getStringProperty("kind") + " " + (it.geometry() as Point).let { p -> "${p.latitude()} ${p.longitude()}" }
                } == listOf("CAR 55.988 58.271")
            }
        }
    }
}

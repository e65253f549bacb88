package ru.syrelio.rider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.savedSession
import ru.syrelio.testing.waitForText

/** Test steps shared by the rider's screens: a signed-in start, the map and the way to tariffs. */
object RiderSteps {
    val app: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts MainActivity signed in as a named rider, as after an earlier run. */
    fun launchSignedIn(server: RideServiceRule, phone: String = "+79991112233"): ActivityScenario<MainActivity> {
        server.savedSession(phone, "Анна")
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** The map of the screen shown now (the stand-in hands it over at once). */
    fun map(scenario: ActivityScenario<MainActivity>): MapLibreMap {
        var found: MapLibreMap? = null
        scenario.onActivity { activity -> find(activity.window.decorView)?.getMapAsync { found = it } }
        return checkNotNull(found) { "no MapView on screen" }
    }

    private fun find(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    /** Moves the map as the user would; it comes to rest on the main looper. */
    fun moveMap(scenario: ActivityScenario<MainActivity>, lat: Double, lon: Double) {
        val position = CameraPosition.Builder().target(LatLng(lat, lon)).zoom(15.0).build()
        scenario.onActivity { map(scenario).moveCamera(CameraUpdateFactory.newCameraPosition(position)) }
    }

    fun features(map: MapLibreMap, source: String): List<Feature> =
        map.style?.getSourceAs<GeoJsonSource>(source)?.featureCollection?.features().orEmpty()

    /** From home with a known pickup, searches the destination [query] and chooses [title]. */
    fun chooseDestination(compose: ComposeTestRule, query: String, title: String) {
        compose.onNodeWithText("Куда").performClick()
        compose.waitForText("Куда поедем?")
        compose.onNode(hasSetTextAction()).performTextInput(query)
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
    }
}

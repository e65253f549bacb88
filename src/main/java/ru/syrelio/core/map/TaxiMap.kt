/*
 * Shows the map in Compose. TaxiMap initialises MapLibre, keeps one MapView and its MapHolder for
 * as long as it stays in the composition, and renders a Desired snapshot of its arguments each
 * time they change, with the style of the current light or dark theme. The screen's lifecycle is
 * passed on to the MapView, and camera idle events come back through the latest onIdle.
 */
package ru.syrelio.core.map

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.maplibre.android.MapLibre
import org.maplibre.android.maps.MapView
import ru.syrelio.core.model.GeoPoint

/**
 * A map centred on [camera], moved there again whenever [cameraVersion] changes, unless at least
 * two [fitPoints] are given: then it fits them inside [overview], in pixels. [route] is drawn as a
 * line when it has at least two points, and [markers] as circles.
 */
@Composable
fun TaxiMap(
    styles: MapStyles,
    camera: MapCamera,
    modifier: Modifier = Modifier,
    cameraVersion: Int = 0,
    fitPoints: List<GeoPoint> = emptyList(),
    route: List<GeoPoint> = emptyList(),
    markers: List<MapMarker> = emptyList(),
    overview: FitPadding = FitPadding(),
    onIdle: (MapCamera) -> Unit = {},
) {
    val context = LocalContext.current
    val currentOnIdle by rememberUpdatedState(onIdle)
    val holder = remember {
        // MapLibre must be initialised before the first MapView is created.
        MapLibre.getInstance(context)
        MapHolder(MapView(context)).also { it.onIdle = { camera -> currentOnIdle(camera) } }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, holder) {
        val view = holder.view
        // Adding the observer replays the events up to the current state, so the view catches up.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> view.onCreate(null)
                Lifecycle.Event.ON_START -> view.onStart()
                Lifecycle.Event.ON_RESUME -> view.onResume()
                Lifecycle.Event.ON_PAUSE -> view.onPause()
                Lifecycle.Event.ON_STOP -> view.onStop()
                Lifecycle.Event.ON_DESTROY -> view.onDestroy()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            // Leaving the composition while the screen is still up ends the view's life too.
            val state = lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) view.onPause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) view.onStop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) view.onDestroy()
        }
    }

    AndroidView(factory = { holder.view }, modifier = modifier)

    val desired = Desired(
        styleUrl = styles.forTheme(isSystemInDarkTheme()),
        camera = camera,
        cameraVersion = cameraVersion,
        fitPoints = fitPoints,
        route = route,
        markers = markers,
        paddingPx = listOf(overview.left, overview.top, overview.right, overview.bottom),
    )
    // Desired compares by value, so recompositions with equal arguments render nothing new.
    LaunchedEffect(holder, desired) { holder.render(desired) }
}

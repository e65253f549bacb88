/*
 * Drives the home map screen: each time the camera stops, the pickup address is resolved from the
 * camera target after a short pause, and nearby cars are polled around that point. Screen state
 * lives in one StateFlow; one-off actions go out through a buffered channel. The pickup shown on
 * screen comes back from the ride draft repository, which the reverse-geocode job writes to. The
 * two job fields let a newer camera event cancel the older work.
 */
package ru.syrelio.rider.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.syrelio.core.data.geo.GeoRepository
import ru.syrelio.core.data.ride.RideDraftRepository
import ru.syrelio.core.location.LocationClient
import ru.syrelio.core.map.MapCamera
import ru.syrelio.core.map.MapStyles
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place

/**
 * Логика главного экрана: при остановке камеры — обратный геокод
 * в адрес подачи (с задержкой) + опрос машин рядом.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    defaultCamera: MapCamera,
    styles: MapStyles,
    private val geo: GeoRepository,
    private val draft: RideDraftRepository,
    private val location: LocationClient,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUiState(camera = defaultCamera, styles = styles))
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Each effect goes to a single collector once; the buffer holds effects until the screen
     * collects them.
     */
    private val _effects = Channel<HomeEffect>(Channel.BUFFERED)
    val effects: Flow<HomeEffect> = _effects.receiveAsFlow()

    private var reverseJob: Job? = null
    private var carsJob: Job? = null

    init {
        // Подача — из черновика поездки.
        viewModelScope.launch {
            // Pickup is only mirrored from the draft, so the draft stays the single source of the
            // pickup value.
            draft.draft.collect { d -> _uiState.update { it.copy(pickup = d.pickup) } }
        }
        // Первый заход: если разрешение есть — сразу к телефону.
        if (location.hasPermission()) moveToDevice()
    }

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.CameraIdle -> onCameraIdle(event.camera)
            HomeEvent.MyLocationClicked -> {
                if (location.hasPermission()) moveToDevice()
                else send(HomeEffect.RequestLocationPermission)
            }
            is HomeEvent.LocationPermissionResult -> if (event.granted) moveToDevice()
            // Only polling stops; the next CameraIdle starts it again.
            HomeEvent.ScreenHidden -> carsJob?.cancel()
            HomeEvent.PickupClicked -> send(HomeEffect.OpenSearch(pickup = true))
            HomeEvent.DestinationClicked -> {
                // Without a pickup the click is ignored.
                if (_uiState.value.pickup != null) send(HomeEffect.OpenSearch(pickup = false))
            }
        }
    }

    /** Пин уже в центре камеры — его и берём как адрес подачи (debounce). */
    private fun onCameraIdle(camera: MapCamera) {
        _uiState.update { it.copy(camera = camera, isResolvingPickup = true) }

        // Cancelling before the delay debounces: idles at 0 and 300 ms leave one geocode, at 700
        // ms.
        reverseJob?.cancel()
        reverseJob = viewModelScope.launch {
            delay(REVERSE_DEBOUNCE_MS)
            // On AppError, or a null result, an empty-named Place at the target is used; the
            // camera target always overrides the returned point.
            val place = (try { geo.reverse(camera.target) } catch (e: AppError) { null })
                ?.copy(point = camera.target)
                ?: Place("", "", camera.target)
            draft.setPickup(place)
            _uiState.update { it.copy(isResolvingPickup = false) }
        }

        // Машины рядом с точкой камеры.
        pollCars(camera.target)
    }

    private fun pollCars(around: GeoPoint) {
        carsJob?.cancel()
        carsJob = viewModelScope.launch {
            delay(REVERSE_DEBOUNCE_MS)   // схлопнуть серию событий камеры
            // First fetch comes 400 ms after the last idle, then every 8 s. A failed fetch keeps
            // the previous car list.
            while (isActive) {
                val cars = try { geo.nearbyCars(around) } catch (e: AppError) { null }
                if (cars != null) _uiState.update { it.copy(cars = cars) }
                delay(CARS_POLL_INTERVAL_MS)
            }
        }
    }

    /** Камера — на текущее местоположение телефона. */
    private fun moveToDevice() {
        viewModelScope.launch {
            // With no fix the camera stays where it is.
            val here = location.current() ?: return@launch
            _uiState.update {
                // The version bump makes the new state differ even if the point is unchanged, so
                // StateFlow still emits it.
                it.copy(camera = MapCamera(here, it.camera.zoom), cameraVersion = it.cameraVersion + 1)
            }
        }
    }

    private fun send(effect: HomeEffect) {
        viewModelScope.launch { _effects.send(effect) }
    }

    companion object {
        const val REVERSE_DEBOUNCE_MS = 400L
        const val CARS_POLL_INTERVAL_MS = 8_000L
    }
}

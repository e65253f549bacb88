/*
 * Runs the lifecycle of one ride screen. On creation it either places an order from a complete
 * draft or, when pickup, dropoff or car class is missing, loads the rider's current ride. Every
 * result goes into one OrderUiState flow, and finished = true tells the screen to close. Once a
 * ride is known, observeSocket starts the socket with two collectors: status events patch the ride
 * and fetch it again over REST, and reconnects re-check the current ride. finish, onCleared and
 * each new observeSocket call first stop the socket and its collectors, so at most one pair of
 * collectors runs at a time.
 *
 * The helpers at the end map an AppError to a screen message (only network errors get their own)
 * and a car class to its lowercase wire token.
 */
package ru.syrelio.rider.order

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import ru.syrelio.core.data.ride.RideDraftRepository
import ru.syrelio.core.data.ride.RiderRideRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideStatus
import ru.syrelio.rider.R

/**
 * Жизненный цикл одной поездки: создание с ключом идемпотентности, живые
 * статусы из WebSocket, отмена и оценка.
 */
@HiltViewModel
class OrderViewModel @Inject constructor(
    private val rides: RiderRideRepository,
    private val draft: RideDraftRepository,
    private val socket: RideSocket,
) : ViewModel() {

    private val _uiState = MutableStateFlow(OrderUiState())
    val uiState: StateFlow<OrderUiState> = _uiState.asStateFlow()

    /**
     * Reused by startOrder while non-null, so a repeated create sends the same key. Only
     * retrySearch clears it, which turns a retry into a new order.
     */
    private var idempotencyKey: String? = null
    /**
     * The two socket collector jobs. stopSocket cancels them and empties the list.
     */
    private var wsJobs: List<Job> = emptyList()

    /**
     * The draft is read once as a snapshot from draft.draft.value, so later draft changes do not
     * restart the order.
     */
    init {
        val d = draft.draft.value
        val pickup = d.pickup
        val dropoff = d.dropoff
        val carClass = d.carClass
        if (pickup != null && dropoff != null && carClass != null) {
            startOrder(pickup, dropoff, carClass, d.paymentMethodWire)
        } else {
            // draft неполон: пробуем восстановить текущую поездку.
            restore()
        }
    }

    fun onEvent(event: OrderEvent) {
        when (event) {
            OrderEvent.RetrySearch -> retrySearch()
            OrderEvent.RetryLoad -> restore()
            is OrderEvent.CancelConfirmed -> cancel(event.reason)
            is OrderEvent.SubmitRating -> rate(event.score, event.comment)
            OrderEvent.Done -> finish()
        }
    }

    // region create

    /**
     * Создаёт поездку. Ключ идемпотентности сохраняется между вызовами, пока
     * его не сбросит [retrySearch].
     */
    private fun startOrder(pickup: Place, dropoff: Place, carClass: CarClass, paymentWire: String) {
        _uiState.update { it.copy(busy = true, errorRes = null, finished = false) }
        // Takes the stored key if there is one; otherwise it generates a random UUID and stores it
        // in the same expression.
        val key = idempotencyKey ?: UUID.randomUUID().toString().also { idempotencyKey = it }

        viewModelScope.launch {
            try {
                val ride = rides.create(
                    pickup = pickup,
                    dropoff = dropoff,
                    carClassWire = carClass.wire,
                    paymentMethodWire = paymentWire,
                    idempotencyKey = key,
                )
                _uiState.update { it.copy(ride = ride, busy = false) }
                // Observation starts only after the ride exists, because socket events are matched
                // against its id.
                observeSocket()
            } catch (e: AppError) {
                _uiState.update { it.copy(busy = false, errorRes = e.messageRes()) }
            }
        }
    }

    /**
     * Draft пуст: подхватывает текущую активную поездку, если она есть.
     */
    private fun restore() {
        _uiState.update { it.copy(busy = true, errorRes = null) }
        viewModelScope.launch {
            try {
                val ride = rides.current()
                // A null ride means there is no active ride, so the screen closes instead of
                // showing an error.
                if (ride == null) {
                    finish()
                } else {
                    _uiState.update { it.copy(ride = ride, busy = false) }
                    observeSocket()
                }
            } catch (e: AppError.Api) {
                // 404: активной поездки нет.
                if (e.httpStatus == HTTP_NOT_FOUND) finish()
                else _uiState.update { it.copy(busy = false, errorRes = e.messageRes()) }
            } catch (e: AppError) {
                // Kotlin uses the first matching catch, so AppError.Api is handled by the clause
                // above and only other AppError types reach this one.
                _uiState.update { it.copy(busy = false, errorRes = e.messageRes()) }
            }
        }
    }

    /**
     * «Повторить» после отказа/таймаута.
     */
    private fun retrySearch() {
        val d = draft.draft.value
        val pickup = d.pickup
        val dropoff = d.dropoff
        val carClass = d.carClass
        if (pickup != null && dropoff != null && carClass != null) {
            // Новый ключ — новый заказ.
            idempotencyKey = null
            startOrder(pickup, dropoff, carClass, d.paymentMethodWire)
            return
        }
        // Повторять нечего — закрываем экран.
        finish()
    }

    // endregion

    // region cancel

    private fun cancel(reason: String) {
        // Does nothing until a ride is loaded, because the id comes from the current state.
        val id = _uiState.value.ride?.id ?: return
        _uiState.update { it.copy(busy = true, errorRes = null) }
        viewModelScope.launch {
            try {
                rides.cancel(id, reason)
                // A successful cancel closes the screen, and that also stops the socket.
                finish()
            } catch (e: AppError) {
                _uiState.update { it.copy(busy = false, errorRes = e.messageRes()) }
            }
        }
    }

    // endregion

    // region rate

    private fun rate(score: Int, comment: String) {
        val id = _uiState.value.ride?.id ?: return
        // Progress of the rating request is tracked in ratingBusy, separately from busy.
        _uiState.update { it.copy(ratingBusy = true, errorRes = null) }
        viewModelScope.launch {
            try {
                rides.rate(id, score = score, comment = comment)
                _uiState.update { it.copy(ratingBusy = false, ratingSubmitted = true) }
            } catch (e: AppError.Api) {
                // Уже оценённая поездка — тоже «готово», а не ошибка.
                if (e.code == "already_rated") {
                    _uiState.update { it.copy(ratingBusy = false, ratingSubmitted = true) }
                } else {
                    _uiState.update { it.copy(ratingBusy = false, errorRes = e.messageRes()) }
                }
            } catch (e: AppError) {
                _uiState.update { it.copy(ratingBusy = false, errorRes = e.messageRes()) }
            }
        }
    }

    // endregion

    // region socket

    /**
     * Подписывается на события `ride.status` и на смену соединения сокета.
     */
    private fun observeSocket() {
        // Stopping first cancels the collectors from any earlier call, so a second restore or
        // create does not leave duplicate subscriptions.
        stopSocket()
        socket.start()
        wsJobs = listOf(
            viewModelScope.launch {
                socket.events.collect { event ->
                    when (event.type) {
                        EVENT_RIDE_STATUS -> {
                            // Учитываем только события по поездке этого экрана.
                            val fromId = event.data["ride"]?.jsonPrimitive?.longOrNull
                                ?: return@collect
                            // The ride is read from state when each event arrives, not captured at
                            // subscription, so a ride replaced by a REST refresh is still matched.
                            val currentRide = _uiState.value.ride ?: return@collect
                            if (fromId != currentRide.id) return@collect

                            val wire = event.data["status"]?.jsonPrimitive?.content
                                ?: return@collect
                            val status = RideStatus.fromWire(wire) ?: return@collect
                            // A repeated status leaves the state unchanged and triggers no REST
                            // call.
                            if (status == currentRide.status) return@collect

                            // Example: an event with ride 42 and status X, while ride 42 is shown
                            // with status Y, first copies X into the shown ride and then asks
                            // refreshDetails for the full ride.
                            _uiState.update {
                                it.copy(ride = currentRide.copy(status = status))
                            }
                            refreshDetails()
                        }
                    }
                }
            },
            viewModelScope.launch {
                // Реагируем только на смену connectionId, а не на начальное значение.
                var seen = socket.connectionId.value
                socket.connectionId.collect { id ->
                    if (id != seen) {
                        // seen is updated before the refresh. Example: the value A was read at
                        // start, so an emission of A is skipped, switching to B refreshes once,
                        // and a later switch back to A refreshes again.
                        seen = id
                        refreshCurrent()
                    }
                }
            },
        )
    }

    /**
     * После смены статуса по WS подтягивает полную поездку через REST.
     */
    private fun refreshDetails() {
        val id = _uiState.value.ride?.id ?: return
        viewModelScope.launch {
            try {
                // Прицельный GET — только эта поездка.
                val fresh = rides.ride(id)
                // The fetched ride replaces the state only if the screen still shows the same id,
                // so a late response cannot overwrite a different ride.
                _uiState.update { it.copy(ride = if (it.ride?.id == id) fresh else it.ride) }
            } catch (_: AppError) {
                // Не критично: уже видимый статус остаётся.
            }
        }
    }

    /**
     * После переподключения сокета сверяет активную поездку через REST.
     */
    private fun refreshCurrent() {
        viewModelScope.launch {
            try {
                val ride = rides.current()
                when {
                    // No current ride after a reconnect means the ride has ended, so the screen
                    // closes.
                    ride == null -> finish()
                    else -> _uiState.update {
                        // A current ride with a different id does not replace the one this screen
                        // shows.
                        it.copy(ride = if (it.ride?.id == ride.id) ride else it.ride)
                    }
                }
            } catch (e: AppError.Api) {
                // Unlike restore, other API failures here leave the state as it is and show no
                // error.
                if (e.httpStatus == HTTP_NOT_FOUND) finish()
            } catch (_: AppError) {
                // Временный сбой — следующий статус или «Повторить» подлечит.
            }
        }
    }

    /**
     * The ride stays in state; only busy and finished change.
     */
    private fun finish() {
        stopSocket()
        _uiState.update { it.copy(busy = false, finished = true) }
    }

    private fun stopSocket() {
        // Collectors are cancelled before socket.stop, so they do not keep consuming after the
        // stop.
        wsJobs.forEach { it.cancel() }
        wsJobs = emptyList()
        socket.stop()
    }

    // endregion

    override fun onCleared() {
        // The collector jobs would end with viewModelScope anyway, but stopSocket also calls
        // socket.stop.
        stopSocket()
        super.onCleared()
    }

    companion object {
        /**
         * Compared with event.type; events of any other type are ignored by the collector.
         */
        private const val EVENT_RIDE_STATUS = "ride.status"
    }
}

/** AppError → UI string resource. */
@StringRes
fun AppError.messageRes(): Int = when (this) {
    is AppError.Network -> R.string.error_network
    else -> R.string.error_unknown
}

/** Wire token: the enum name in lower case. */
val CarClass.wire: String
    get() = name.lowercase()

private const val HTTP_NOT_FOUND = 404

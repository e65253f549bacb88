/*
 * Holds process-wide state shared between the service that fills it and any number of readers: a
 * hot stream of accepted fixes and the current tracking status.
 */
package ru.syrelio.core.location

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Процессовая шина позиций: горячий поток [fixes] и [status].
 * Заполняется [LocationService].
 */
@Singleton
class LocationTracker @Inject internal constructor() {
    // При переполнении отбрасываются самые старые fix'ы, tryEmit не блокирует.
    private val _fixes = MutableSharedFlow<LocationFix>(
        replay = 0,
        extraBufferCapacity = FIX_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Starts at Idle; as a StateFlow, setting an equal status again does not notify collectors.
     */
    private val _status = MutableStateFlow<LocationStatus>(LocationStatus.Idle)

    /**
     * With replay 0, a subscriber sees only fixes published after it subscribes.
     */
    val fixes: SharedFlow<LocationFix> = _fixes.asSharedFlow()

    val status: StateFlow<LocationStatus> = _status.asStateFlow()

    internal fun publish(fix: LocationFix) {
        _fixes.tryEmit(fix)
    }

    internal fun setStatus(status: LocationStatus) {
        _status.value = status
    }

    private companion object {
        /**
         * Up to 64 fixes can wait for a slow subscriber before the oldest are dropped.
         */
        const val FIX_BUFFER = 64
    }
}

/*
 * Turns platform location callbacks into a cold flow of LocationFix values. Each collection picks
 * the first enabled provider in PROVIDERS, registers a listener on the main looper with a 3 s
 * request, and maps each Location through toFix before sending it. The flow ends when no provider
 * is enabled at start, when the chosen provider is turned off, or when collection stops, and
 * awaitClose then removes the listener.
 */
package ru.syrelio.core.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

/**
 * Непрерывный поток поправок через `LocationManagerCompat.requestLocationUpdates`.
 *
 * Холодный: слушатель регистрируется в [callbackFlow] и снимается в
 * `awaitClose`, так что любая остановка сбора освобождает ресурс.
 */
class PlatformLocationUpdates @Inject constructor(
    @ApplicationContext private val context: Context,
) : LocationUpdates {

    private val manager = context.getSystemService(LocationManager::class.java)

    override fun rawFixes(): Flow<LocationFix> = callbackFlow {
        // The list order decides: GPS wins over fused and network whenever it is on, and the
        // choice stays fixed for this collection.
        val provider = PROVIDERS.firstOrNull { manager.isProviderEnabled(it) }
        if (provider == null) {
            // Нет ни одного включённого провайдера — поток закрывается сразу,
            // не выбрасывая исключения.
            close()
            return@callbackFlow
        }

        val listener = object : LocationListenerCompat {
            override fun onLocationChanged(location: Location) {
                // trySend never suspends the main looper; when the channel buffer is full the fix
                // is dropped.
                trySend(location.toFix())
            }

            override fun onProviderEnabled(provider: String) = Unit

            override fun onProviderDisabled(provider: String) {
                // Провайдер выключен — поток завершается.
                close()
            }
        }

        // Interval and minimum interval are equal, so updates come at most every 3000 ms.
        val request = LocationRequestCompat.Builder(INTERVAL_MS)
            .setMinUpdateDistanceMeters(MIN_DISTANCE_M)
            .setMinUpdateIntervalMillis(INTERVAL_MS)
            .build()

        LocationManagerCompat.requestLocationUpdates(
            manager,
            provider,
            request,
            listener,
            Looper.getMainLooper(),
        )

        awaitClose { manager.removeUpdates(listener) }
    }

    /**
     * Missing fields get sentinels: NaN bearing, zero speed, and Float.MAX_VALUE accuracy so the
     * fix ranks least accurate; isMock is read only on API 31+ and is false below it.
     */
    private fun Location.toFix(): LocationFix = LocationFix(
        lat = latitude,
        lon = longitude,
        bearing = if (hasBearing()) bearing else Float.NaN,
        speedMps = if (hasSpeed()) speed else 0f,
        accuracyM = if (hasAccuracy()) accuracy else Float.MAX_VALUE,
        tsMs = time,
        mock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isMock else false,
    )

    private companion object {
        // Интервал между обновлениями, мс.
        const val INTERVAL_MS = 3_000L

        // 0: обновления приходят независимо от смещения.
        const val MIN_DISTANCE_M = 0f

        // Порядок перебора: берётся первый включённый провайдер.
        val PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.FUSED_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
        )
    }
}

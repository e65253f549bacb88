/*
 * Answers a one-shot location query as a GeoPoint. current returns null when there is no location
 * permission or no enabled provider. Otherwise it asks the first enabled provider for a fresh fix
 * and waits up to ten seconds. If no fix arrives, it falls back to the cached location of the
 * first provider in list order that has one. hasPermission accepts either fine or coarse access.
 */
package ru.syrelio.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.syrelio.core.model.GeoPoint

/**
 * Реализация на `LocationManager` с переключением провайдера.
 *
 * Только запрос текущего fix: провайдер не настраивает и настройки не открывает.
 */
class SystemLocationClient @Inject constructor(
    @ApplicationContext private val context: Context,
) : LocationClient {

    private val manager = context.getSystemService(LocationManager::class.java)

    override fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    override suspend fun current(): GeoPoint? {
        if (!hasPermission()) return null
        // Below API 31, GPS needs fine permission; with coarse alone it throws, so it is skipped.
        val providers = if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) PROVIDERS else PROVIDERS - LocationManager.GPS_PROVIDER
        // Fused is tried before GPS and network.
        val provider = providers.firstOrNull { manager.isProviderEnabled(it) } ?: return null

        val fresh = withTimeoutOrNull(FIX_TIMEOUT_MS) {
            // When the timeout cancels this coroutine, invokeOnCancellation cancels the signal, so
            // the platform request is dropped instead of completing later.
            suspendCancellableCoroutine { continuation ->
                val signal = CancellationSignal()
                continuation.invokeOnCancellation { signal.cancel() }
                // The result is delivered on the main executor and may be null, which leads to the
                // fallback below.
                LocationManagerCompat.getCurrentLocation(
                    manager,
                    provider,
                    signal,
                    context.mainExecutor,
                    continuation::resume,
                )
            }
        }

        // Сначала свежий fix, иначе последний известный у первого провайдера, где он есть.
        val best = fresh ?: providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        // Only latitude and longitude are kept, so a stale cached location looks the same as a
        // fresh one.
        return best?.let { GeoPoint(it.latitude, it.longitude) }
    }

    private companion object {
        // Свежий fix может не прийти; по таймауту берём последний известный.
        const val FIX_TIMEOUT_MS = 10_000L

        // Порядок перебора провайдеров.
        val PROVIDERS = listOf(
            LocationManager.FUSED_PROVIDER,
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
        )
    }
}

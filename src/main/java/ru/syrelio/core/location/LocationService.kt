/*
 * Runs as a foreground location service that reads raw fixes, filters them and publishes the
 * accepted ones along with a tracking status. Each start command first enters the foreground, then
 * checks permission, then launches one collecting coroutine if none is running. When the fix
 * stream ends or fails, the coroutine reports ProviderDisabled and stops the service. onDestroy
 * cancels collection and turns a still-active Tracking status back to Idle.
 */
package ru.syrelio.core.location

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.IBinder

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * Foreground-сервис непрерывного трекинга позиции: фильтрует fix'ы из
 * [LocationUpdates] и публикует принятые в [LocationTracker].
 */
@AndroidEntryPoint(Service::class)
class LocationService : Hilt_LocationService() {

    @Inject lateinit var updates: LocationUpdates

    @Inject lateinit var tracker: LocationTracker

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope; filtering and
     * publishing run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Вызывается до любых ранних выходов. Without a location permission, Android 14 and later
        // refuse the location type with a SecurityException; the check below then reports it.
        try {
            startInForeground()
        } catch (e: SecurityException) {
            // Reported below as MissingPermission.
        }

        // Either fine or coarse permission is enough. Without one, the service reports the status
        // and stops, and START_NOT_STICKY keeps the system from restarting it.
        if (!hasLocationPermission()) {
            tracker.setStatus(LocationStatus.MissingPermission)
            stopSelf()

            return START_NOT_STICKY
        }

        // Repeated start commands while collecting keep the running job instead of launching a
        // second collector.
        if (job != null) return START_STICKY

        tracker.setStatus(LocationStatus.Tracking)
        // A new filter for each job, so speed checks never compare against a fix from an earlier
        // run.
        val filter = LocationFixFilter()

        job = scope.launch {
            updates.rawFixes()
                .catch { /* ошибка источника завершает сбор так же, как конец потока */ }
                .collect { fix ->
                    if (filter.accept(fix)) tracker.publish(fix)
                }

            // Поток позиций закончился: сообщаем статус и останавливаем сервис.
            tracker.setStatus(LocationStatus.ProviderDisabled)
            // stopSelf leads to onDestroy, which leaves ProviderDisabled as is because it resets
            // only Tracking.
            stopSelf()
        }

        return START_STICKY
    }

    override fun onDestroy() {
        job?.cancel()
        // Clearing the job lets a later start command launch collection again.
        job = null

        // Остальные статусы сохраняются, сбрасывается только активный трекинг.
        if (tracker.status.value is LocationStatus.Tracking) {
            tracker.setStatus(LocationStatus.Idle)
        }

        super.onDestroy()
    }

    private fun hasLocationPermission(): Boolean =
        LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }

    private fun startInForeground() {
        // Creating a channel that already exists does not add a second one, so this can run on
        // every start command.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(
                CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW,
            )
                .setName(getString(R.string.core_location_channel_name))
                .build(),
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_tracking)
            .setContentTitle(getString(R.string.core_location_notification_title))
            .setContentText(getString(R.string.core_location_notification_text))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()

        // Uses the location foreground-service type; the fixed NOTIFICATION_ID means repeated
        // starts update one notification rather than posting another.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
        )
    }

    private companion object {
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        const val CHANNEL_ID = "tracking"
        const val NOTIFICATION_ID = 1001
    }
}

/*
 * Application class where Hilt builds the app-level dependency container for injected activities.
 */
package ru.syrelio.rider

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RiderApp : Hilt_RiderApp()

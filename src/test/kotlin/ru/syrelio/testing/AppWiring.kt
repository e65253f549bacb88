package ru.syrelio.testing

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import ru.syrelio.core.data.auth.AuthRepositoryImpl
import ru.syrelio.core.data.auth.DataStoreTokenStore
import ru.syrelio.core.data.auth.KeystoreTokenCipher
import ru.syrelio.core.data.driver.ContentResolverDocumentReader
import ru.syrelio.core.data.driver.DriverRepositoryImpl
import ru.syrelio.core.data.profile.ProfileRepositoryImpl
import ru.syrelio.core.data.ride.DriverRideRepositoryImpl
import ru.syrelio.core.data.ride.RiderRideRepositoryImpl
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.network.di.NetworkModule
import ru.syrelio.core.network.di.RiderRideApiModule
import ru.syrelio.core.network.di.WsModule
import ru.syrelio.rider.di.AppModule

/**
 * The app's network and data classes wired as NetworkModule, WsModule and DataModule wire them,
 * over a session kept in [file] (the app's own is filesDir/datastore/auth.preferences_pb).
 */
class AppWiring(context: Context, file: File, appKind: AppKind) : AutoCloseable {
    /**
     * The DataStore runs in this scope; SupervisorJob keeps one failed child from cancelling the
     * rest, and close cancels this job to release the file.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val store = DataStoreTokenStore(PreferenceDataStoreFactory.create(scope = scope) { file }, KeystoreTokenCipher())
    val config = AppModule.networkConfig()
    private val json = NetworkModule.json()
    /**
     * The same refresh client goes to the HTTP client and to the socket.
     */
    private val refreshClient = NetworkModule.refreshClient(config)
    private val retrofit = NetworkModule.retrofit(config, NetworkModule.okHttp(config, store, refreshClient, json), json)
    val profile = ProfileRepositoryImpl(NetworkModule.profileApi(retrofit))
    val auth = AuthRepositoryImpl(NetworkModule.authApi(retrofit), store, appKind, profile)
    val riderRides = RiderRideRepositoryImpl(RiderRideApiModule.riderRideApi(retrofit))
    val driver = DriverRepositoryImpl(NetworkModule.driverApi(retrofit), ContentResolverDocumentReader(context), profile)
    val driverRides = DriverRideRepositoryImpl(NetworkModule.rideApi(retrofit))
    /**
     * Lazy, so a socket is only made when a test reads it.
     */
    val socket by lazy { WsModule.webSocket(config, store, refreshClient, WsModule.wsClient(config), json) }

    /** Signs in with the code the stand-in made for [phone]. */
    suspend fun signIn(phone: String, service: RideServiceRule) {
        auth.requestCode(phone)
        auth.verifyCode(phone, service.code(phone))
    }

    /** Releases the file, so the app (or another wiring) may open it. */
    override fun close() = runBlocking { scope.coroutineContext.job.cancelAndJoin() }
}

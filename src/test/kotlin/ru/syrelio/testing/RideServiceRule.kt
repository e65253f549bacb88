package ru.syrelio.testing

import org.junit.rules.ExternalResource
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.rideservice.RideService
import stubs.rideservice.Settings

/** The stand-in ride service on the app's configured address for each test, and the keystore stand-in. */
class RideServiceRule(settings: Settings = Settings()) : ExternalResource() {
    val service = RideService(settings)

    override fun before() {
        AndroidKeyStoreStandIn.install()
        service.start()
    }

    override fun after() = service.stop()

    fun code(phone: String): String = checkNotNull(service.lastCode(phone)) { "no code for $phone" }
}

package ru.syrelio.rider

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.model.Vehicle
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule
import ru.syrelio.testing.waitForText
import stubs.rideservice.Settings

/** A driver on shift, with the driver app's own calls, waiting for the next offer on its socket. */
private class Driver(server: RideServiceRule) : AutoCloseable {
    val wiring = AppWiring(RiderSteps.app, File(RiderSteps.app.filesDir, "driver.preferences_pb"), AppKind.DRIVER)

    init {
        runBlocking {
            wiring.signIn("+79990000001", server)
            wiring.profile.updateName("Иван")
            wiring.driver.saveVehicle(Vehicle("Lada", "Vesta", "белая", "А123ВС", 2020, CarClass.ECONOMY))
            wiring.driver.startShift()
            wiring.socket.start()
            withTimeout(10_000) { wiring.socket.connectionId.first { it > 0 } }
        }
    }

    private val offer = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
        wiring.socket.events.first { it.type == "ride.offer" }.data
    }

    /** The offered ride's id, then the offer's own. */
    fun offer(): Pair<Long, Long> = runBlocking { withTimeout(10_000) { offer.await() } }
        .let { it.getValue("ride").jsonPrimitive.long to it.getValue("offer").jsonPrimitive.long }

    fun <T> act(block: suspend AppWiring.() -> T): T = runBlocking { wiring.block() }

    /**
     * Acts once the rider's screen has settled: its REST refreshes (after the socket opens, after
     * each status) replace the ride in whatever order they land, so one still on its way could
     * bring back an earlier status.
     */
    fun step(compose: ComposeTestRule, block: suspend AppWiring.() -> Any) {
        Thread.sleep(500)
        compose.waitForIdle()
        act(block)
    }

    override fun close() {
        wiring.socket.stop()
        wiring.close()
    }
}

/** From home to the order screen: Автовокзал from the central square, the preselected class. */
private fun order(compose: ComposeTestRule) {
    compose.waitForText("Центральная площадь")
    RiderSteps.chooseDestination(compose, "Автовок", "Автовокзал")
    compose.waitForText("139,54\u00A0₽")
    compose.onNodeWithText("Заказать").performClick()
    compose.waitForText("Ищем водителя…")
}

/** The ride ordered, followed live over the socket up to the rating, or cancelled. */
@RunWith(AndroidJUnit4::class)
class OrderTest {
    @get:Rule(order = 0)
    val server = RideServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun driverTakesTheRideToTheEndAndTheRiderRatesIt() {
        Driver(server).use { driver ->
            RiderSteps.launchSignedIn(server).use {
                order(compose)
                val (ride, offer) = driver.offer()
                driver.step(compose) { driverRides.acceptOffer(offer) }
                compose.waitForText("Водитель едет к вам")
                compose.waitForText("Иван")
                compose.waitForText("белая Lada Vesta А123ВС")
                driver.step(compose) { driverRides.arrived(ride) }
                compose.waitForText("Водитель на месте")
                driver.step(compose) { driverRides.start(ride) }
                compose.waitForText("В пути")
                driver.step(compose) { driverRides.complete(ride) }
                compose.waitForText("Поездка завершена")
                // The economy price: the cheapest class was the one preselected and ordered.
                compose.onNodeWithText("139,54\u00A0₽").assertExists()
                compose.onNodeWithText("Оплата наличными водителю").assertExists()
                compose.onAllNodesWithText("☆")[4].performClick()
                compose.onNode(hasSetTextAction()).performTextInput("Спасибо")
                compose.onNodeWithText("Отправить оценку").performClick()
                compose.waitForText("Спасибо за оценку!")
                compose.onNodeWithText("Готово").performClick()
                compose.waitForText("Откуда")
            }
        }
    }

    @Test
    fun cancellingWhileSearchingEndsTheRideAsCancelledByTheRider() {
        Driver(server).use { driver ->
            RiderSteps.launchSignedIn(server).use {
                order(compose)
                val (ride, _) = driver.offer()
                compose.onNodeWithText("Отменить поездку").performClick()
                compose.onAllNodes(isSelectable())[2].performClick() // Долго ждать
                compose.onNodeWithText("Отменить").performClick()
                compose.waitForText("Откуда")
                val cancelled = driver.act { riderRides.ride(ride) }
                assertEquals(RideStatus.CANCELLED_BY_RIDER to "waiting_too_long", cancelled.status to cancelled.cancelReason)
            }
        }
    }
}

/** No driver within the search time, and retry orders a new ride. */
@RunWith(AndroidJUnit4::class)
class OrderTimeoutTest {
    @get:Rule(order = 0)
    val server = RideServiceRule(Settings(searchTimeoutSeconds = 2))

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun retryAfterNoDriversOrdersANewRide() {
        RiderSteps.launchSignedIn(server).use {
            order(compose)
            compose.waitForText("Свободных машин нет")
            compose.onNodeWithText("Повторить").performClick()
            compose.waitForText("Ищем водителя…")
        }
    }
}

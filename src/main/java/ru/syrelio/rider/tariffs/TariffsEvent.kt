/*
 * Actions the tariff screen sends: pick a car class, order one, or retry loading.
 */
package ru.syrelio.rider.tariffs

import ru.syrelio.core.model.CarClass

sealed interface TariffsEvent {
    data class Select(val carClass: CarClass) : TariffsEvent
    data class Order(val carClass: CarClass) : TariffsEvent
    data object Retry : TariffsEvent
}

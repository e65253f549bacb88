/*
 * Immutable snapshot of the tariff screen: route ends, loading flag, fetched estimate, chosen car
 * class and an optional error message resource.
 */
package ru.syrelio.rider.tariffs

import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.RideEstimate

data class TariffsUiState(
    val pickup: Place? = null,
    val dropoff: Place? = null,
    val isLoading: Boolean = true,
    val estimate: RideEstimate? = null,
    val selected: CarClass? = null,
    /** String resource id for the failure to load options, if any. */
    val errorRes: Int? = null,
)

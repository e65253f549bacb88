/*
 * Serializable update body whose name and default payment method both default to null.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeUpdateBody(
    val name: String? = null,
    @SerialName("default_payment_method") val defaultPaymentMethod: String? = null,
)

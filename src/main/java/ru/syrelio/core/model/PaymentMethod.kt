/*
 * Lists the two payment options a ride can carry: cash or card.
 */
package ru.syrelio.core.model

enum class PaymentMethod { CASH, CARD }

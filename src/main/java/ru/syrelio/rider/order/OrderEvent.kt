/*
 * User actions on the order screen form one closed set, so a `when` over them can be exhaustive.
 */
package ru.syrelio.rider.order

sealed interface OrderEvent {
    data object Done : OrderEvent
    data object RetrySearch : OrderEvent
    data object RetryLoad : OrderEvent
    data class CancelConfirmed(val reason: String) : OrderEvent
    data class SubmitRating(val score: Int, val comment: String) : OrderEvent
}

/*
 * Pairs each cancel reason's display string with its token, so adding a reason means appending to
 * both lists at the same position.
 */
package ru.syrelio.rider.order

import ru.syrelio.rider.R

object CancelReasons {
    // Labels, index-aligned with ALL
    val RES = listOf(
        R.string.order_cancel_reason_changed,
        R.string.order_cancel_reason_mistake,
        R.string.order_cancel_reason_waiting,
    )

    val ALL = listOf(
        "changed_my_mind",
        "ordered_by_mistake",
        "waiting_too_long",
    )
}

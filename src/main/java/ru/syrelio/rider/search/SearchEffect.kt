/*
 * One-shot result the search screen emits after a place is chosen.
 */
package ru.syrelio.rider.search

sealed interface SearchEffect {
    /** [openTariffs] — оба адреса уже заданы, можно к тарифу. */
    data class Done(val openTariffs: Boolean) : SearchEffect
}

package ru.syrelio.feature.auth.name

/** One-shot events emitted by [NameViewModel]. */
sealed interface NameEffect {

    /** The name was saved. */
    data object Done : NameEffect
}

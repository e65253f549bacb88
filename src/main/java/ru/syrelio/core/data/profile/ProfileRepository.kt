/*
 * Defines a profile cache: refresh and updateName fetch the profile from the backend and republish
 * it through me, and clear empties it.
 */
package ru.syrelio.core.data.profile

import kotlinx.coroutines.flow.StateFlow

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Me

/**
 * The signed-in user's profile.
 *
 * Process-cached and kept in sync by [refresh] and [updateName], so screens can
 * read [me] without a network call. `null` while unloaded or after [clear].
 */
interface ProfileRepository {
    /**
     * Holds the last profile returned by refresh or updateName, so readers get it without waiting.
     */
    val me: StateFlow<Me?>

    /** Re-fetch the profile and cache it. */
    @Throws(AppError::class)
    suspend fun refresh(): Me

    /** Update the name; returns — and caches — the updated profile. */
    @Throws(AppError::class)
    suspend fun updateName(name: String): Me

    /** Drop the cached profile. */
    fun clear()
}

/*
 * Keeps the profile in one MutableStateFlow. Each successful call maps the DTO to Me and stores it
 * before returning, so the caller and collectors of me see the same value. Failures become
 * AppError, and cancellation passes through unchanged.
 */
package ru.syrelio.core.data.profile

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.Me
import ru.syrelio.core.network.api.ProfileApi
import ru.syrelio.core.network.dto.MeUpdateBody
import ru.syrelio.core.network.toAppError

/** Default [ProfileRepository] — backed by [ProfileApi], held in a `StateFlow`. */
@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val api: ProfileApi,
) : ProfileRepository {
    /**
     * Only this class writes it; outside code sees the read-only view below.
     */
    private val state = MutableStateFlow<Me?>(null)
    override val me: StateFlow<Me?> = state.asStateFlow()

    @Throws(AppError::class)
    override suspend fun refresh(): Me {
        val dto =
            try {
                api.me()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Exception) {
                throw t.toAppError()
            }
        // The cache is written only after a successful fetch, so a failed refresh keeps the
        // previous profile.
        return dto.toModel().also { state.value = it }
    }

    @Throws(AppError::class)
    override suspend fun updateName(name: String): Me {
        val dto =
            try {
                // The name is trimmed before sending, so "  Ann " goes out as "Ann".
                api.updateMe(MeUpdateBody(name = name.trim()))
            } catch (t: CancellationException) {
                throw t
            } catch (t: Exception) {
                throw t.toAppError()
            }
        return dto.toModel().also { state.value = it }
    }

    override fun clear() {
        state.value = null
    }
}

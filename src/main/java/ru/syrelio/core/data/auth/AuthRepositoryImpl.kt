/*
 * Implements phone login on top of AuthApi and TokenStore. requestCode maps the OTP response to a
 * model. verifyCode stores the returned access and refresh tokens before mapping the result.
 * signOut tries to revoke the refresh token on the server, then always clears the stored tokens
 * and the profile cache. isSignedIn is derived from the stored tokens, so saving or clearing them
 * is what changes the signed-in state.
 */
package ru.syrelio.core.data.auth

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.syrelio.core.data.apiCall
import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.LoginResult
import ru.syrelio.core.model.OtpChallenge
import ru.syrelio.core.network.api.AuthApi
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.core.network.auth.TokenStore
import ru.syrelio.core.network.dto.LogoutBody
import ru.syrelio.core.network.dto.OtpRequestBody
import ru.syrelio.core.network.dto.OtpVerifyBody
import ru.syrelio.core.network.toAppError

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: AuthApi,
    private val store: TokenStore,
    private val appKind: AppKind,
    private val profileRepository: ProfileRepository,
) : AuthRepository {

    // Скоуп живёт всё время жизни синглтона.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // stateIn даёт StateFlow с актуальным значением из TokenStore и сам
    // переключается на изменения.
    override val isSignedIn: StateFlow<Boolean> = store.tokens
        .map { it != null }
        .stateIn(scope, SharingStarted.Eagerly, initialValue = store.tokens.value != null)

    override suspend fun requestCode(phone: String): OtpChallenge = apiCall {
        api.requestOtp(OtpRequestBody(phone))
    }.toModel()

    override suspend fun verifyCode(phone: String, code: String): LoginResult {
        val result = apiCall {
            api.verifyOtp(OtpVerifyBody(phone = phone, code = code, app = appKind.wire))
        }
        // Tokens are saved only after the call succeeds. An error from apiCall leaves the store
        // untouched, so isSignedIn stays false.
        store.save(AuthTokens(access = result.access, refresh = result.refresh))
        return result.toModel()
    }

    override suspend fun signOut() {
        try {
            // With no stored tokens, or no refresh token, there is nothing to revoke and the
            // server call is skipped.
            store.tokens.value?.refresh?.let { refresh ->
                try {
                    api.logout(LogoutBody(refresh))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Converting the failure to AppError lets the outer catch ignore it, while
                    // cancellation still propagates through finally.
                    throw e.toAppError()
                }
            }
        } catch (_: AppError) {
            // Отзыв на сервере не удался — всё равно выходим локально.
        } finally {
            // Runs on success, on an ignored server error and on cancellation, so local sign-out
            // always happens.
            store.clear()
            // При выходе сбрасываем и кеш профиля.
            profileRepository.clear()
        }
    }
}

/*
 * OkHttp calls authenticate after a 401 and retries whatever request it returns; null hands the
 * 401 to the caller. A refresh runs only when the failed token still matches the stored one, and
 * its tokens are saved for AuthInterceptor's later requests.
 */
package ru.syrelio.core.network.auth

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import ru.syrelio.core.network.NetworkConfig

/**
 * При 401 на запросе с токеном: один обмен refresh-токена (под [REFRESH_LOCK], чтобы
 * параллельные 401 не устроили обмен-шторм) и повтор ровно один раз.
 *
 *  - refresh отвергнут → [TokenStore.clear];
 *  - обмен недоступен → сессию не сбрасываем, повтора нет.
 *
 * [Response.priorResponse] ограничивает повторы: не больше одной попытки подряд.
 */
class TokenAuthenticator(
    private val store: TokenStore,
    private val refreshClient: OkHttpClient,
    private val config: NetworkConfig,
    private val json: Json,
) : Authenticator {
    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        // A request sent without Authorization, such as an OTP call, returns null here and is not
        // refreshed.
        val failedAccess =
            response.request
                .header("Authorization")
                ?.removePrefix("Bearer ") ?: return null
        // Ровно одна повторная попытка: второй подряд 401 — отдаём как есть.
        if (response.priorResponse != null) return null

        // Parallel 401s queue here; the first refreshes and the rest find a new access token and
        // just retry.
        synchronized(REFRESH_LOCK) {
            // With no stored tokens there is nothing to refresh or retry with, so the 401 is
            // returned.
            val current = store.tokens.value ?: return null
            // Параллельный поток уже обновил токен — просто повторяем со свежим access.
            if (current.access != failedAccess) {
                return response.request.withBearer(current.access)
            }
            return when (val result = executeRefresh(current.refresh, refreshClient, config, json)) {
                is RefreshResult.Success -> {
                    // save/clear — suspend, а authenticate() синхронный, поэтому runBlocking.
                    runBlocking { store.save(result.tokens) }
                    response.request.withBearer(result.tokens.access)
                }
                RefreshResult.Rejected -> {
                    runBlocking { store.clear() }
                    null
                }
                RefreshResult.Unavailable -> null
            }
        }
    }
}

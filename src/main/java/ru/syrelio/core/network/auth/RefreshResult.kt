/*
 * TokenAuthenticator maps these outcomes to saving the tokens and retrying, clearing the store, or
 * giving up with the session kept.
 */
package ru.syrelio.core.network.auth

/** Исход обмена refresh-токена. */
sealed interface RefreshResult {
    data class Success(
        val tokens: AuthTokens,
    ) : RefreshResult

    /** Refresh отвергнут: сессию пора сбросить. */
    data object Rejected : RefreshResult

    /** Обмен не удался: сессию не сбрасываем. */
    data object Unavailable : RefreshResult
}

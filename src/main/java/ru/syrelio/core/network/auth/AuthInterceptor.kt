/*
 * Reads the current token from TokenStore on each request, so a token that TokenAuthenticator
 * saves is attached from the next request on.
 */
package ru.syrelio.core.network.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Подставляет `Authorization: Bearer <access>` из [store].
 *
 * Заголовок `X-Taxi-No-Auth` на запросе — явный opt-out: такой запрос уходит без токена,
 * даже если access уже есть в store. Сам заголовок перед отправкой срезается.
 * По умолчанию запрос берёт токен, если он есть.
 */
class AuthInterceptor(
    private val store: TokenStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Only presence is checked: any header value, even false, opts out.
        if (original.header("X-Taxi-No-Auth") != null) {
            return chain.proceed(original.newBuilder().removeHeader("X-Taxi-No-Auth").build())
        }
        val access = store.tokens.value?.access
        return chain.proceed(if (access != null) original.withBearer(access) else original)
    }
}

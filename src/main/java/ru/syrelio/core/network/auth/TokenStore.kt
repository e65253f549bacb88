/*
 * Declares the token-pair holder: readers get the current value synchronously from a `StateFlow`,
 * while saving and clearing are suspending calls.
 */
package ru.syrelio.core.network.auth

import kotlinx.coroutines.flow.StateFlow

/**
 * Хранилище пары токенов (access и refresh).
 * [tokens] — текущее значение пары или null, если пользователь не авторизован.
 */
interface TokenStore {
    val tokens: StateFlow<AuthTokens?>
    suspend fun save(tokens: AuthTokens)
    suspend fun clear()
}

/** Маркер-заголовок запроса, который должен уйти без авторизации. */
const val NO_AUTH_HEADER_NAME = "X-Taxi-No-Auth"
/**
 * Name and value joined into one "Name: true" header line.
 */
const val NO_AUTH_HEADER = "$NO_AUTH_HEADER_NAME: true"

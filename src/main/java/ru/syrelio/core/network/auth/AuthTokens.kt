/*
 * Holds the access and refresh pair; toString hides both tokens from logs.
 */
package ru.syrelio.core.network.auth

data class AuthTokens(
    val access: String,
    val refresh: String,
) {
    override fun toString(): String = "AuthTokens(***)"
}

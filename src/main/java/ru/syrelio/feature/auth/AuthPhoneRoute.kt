/*
 * Argument-free start destination of the sign-in flow, serializable for type-safe navigation.
 */
package ru.syrelio.feature.auth

import kotlinx.serialization.Serializable

@Serializable
data object AuthPhoneRoute

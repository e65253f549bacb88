/*
 * Serializable singleton with no fields, so every instance is equal.
 */
package ru.syrelio.rider

import kotlinx.serialization.Serializable

@Serializable
data object HomeDestination

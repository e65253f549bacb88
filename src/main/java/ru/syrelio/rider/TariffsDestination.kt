/*
 * Serializable singleton destination with no arguments, so every reference is the same object.
 */
package ru.syrelio.rider

import kotlinx.serialization.Serializable

@Serializable
data object TariffsDestination

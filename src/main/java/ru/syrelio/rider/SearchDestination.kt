/*
 * Serializable destination holding one flag, pickup, so it can be encoded and restored.
 */
package ru.syrelio.rider

import kotlinx.serialization.Serializable

@Serializable
data class SearchDestination(val pickup: Boolean)

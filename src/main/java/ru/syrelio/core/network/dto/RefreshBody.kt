/*
 * Serializable body holding one refresh string, encoded under the property name refresh.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RefreshBody(val refresh: String)

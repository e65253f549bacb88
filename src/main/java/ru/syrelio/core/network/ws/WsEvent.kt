/*
 * One event: type string, sequence number, JSON object payload and connection id.
 */
package ru.syrelio.core.network.ws

import kotlinx.serialization.json.JsonObject

data class WsEvent(val type: String, val seq: Int, val data: JsonObject, val connectionId: Int)

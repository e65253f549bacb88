/*
 * Builds Ride models from RideDto. Pickup and dropoff come as raw JSON objects holding either
 * lat/lon fields or a GeoJSON coordinates array.
 */
package ru.syrelio.core.data.mapper

import java.math.BigDecimal
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.PaymentMethod
import ru.syrelio.core.model.Ride
import ru.syrelio.core.model.RideStatus
import ru.syrelio.core.network.dto.RideDto

/**
 * Any exception thrown while reading the JSON yields null instead of propagating, for example a
 * non-primitive value or a coordinates array with fewer than two elements.
 */
fun parsePoint(json: JsonObject?): GeoPoint? = try {
  parsePointJson(json)
} catch (e: Exception) {
  null
}

private fun parsePointJson(json: JsonObject?): GeoPoint? {
  val lat = json?.get("lat")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
  val lon = json?.get("lon")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
  // GeoJSON order: [lon, lat]
  val coordinates = json?.get("coordinates")?.jsonArray
  val geoLon = coordinates?.get(0)?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
  val geoLat = coordinates?.get(1)?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
  // Explicit lat/lon take precedence over coordinates, and {"coordinates":[37.6,55.7]} alone gives
  // GeoPoint(55.7, 37.6).
  if (lat != null && lon != null) return GeoPoint(lat, lon)
  return if (geoLat != null && geoLon != null) GeoPoint(geoLat, geoLon) else null
}

/**
 * Returns null when the status, the payment method or either point cannot be read. Unlike the
 * other mappers, an unknown payment method has no fallback here.
 */
fun RideDto.toModel(): Ride? {
  val statusValue = RideStatus.fromWire(status) ?: return null
  val method = PaymentMethod.entries
    .find { it.name.equals(paymentMethod, ignoreCase = true) } ?: return null
  val pickupPoint = parsePoint(pickup) ?: return null
  val dropoffPoint = parsePoint(dropoff) ?: return null
  return Ride(
    id = id,
    status = statusValue,
    estimatedPrice = BigDecimal(estimatedPrice),
    finalPrice = finalPrice?.let(::BigDecimal),
    pickup = pickupPoint,
    dropoff = dropoffPoint,
    paymentMethod = method,
  )
}

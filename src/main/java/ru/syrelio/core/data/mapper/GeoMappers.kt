/*
 * Maps geographic and pricing DTOs (points, places, service zones, ride estimates) to domain
 * models, and maps GeoPoint back to PointDto.
 */
package ru.syrelio.core.data.mapper

import java.math.BigDecimal
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.GeoPoint
import ru.syrelio.core.model.Place
import ru.syrelio.core.model.Polyline
import ru.syrelio.core.model.PriceOption
import ru.syrelio.core.model.RideEstimate
import ru.syrelio.core.model.ServiceZone
import ru.syrelio.core.network.dto.EstimateDto
import ru.syrelio.core.network.dto.PlaceDto
import ru.syrelio.core.network.dto.PointDto
import ru.syrelio.core.network.dto.ZoneDto

fun PointDto.toModel(): GeoPoint = GeoPoint(lat, lon)
fun GeoPoint.toDto(): PointDto = PointDto(lat, lon)

fun PlaceDto.toModel(): Place = Place(title, subtitle, point.toModel())

fun ZoneDto.toModel(): ServiceZone = ServiceZone(id, name, center.toModel())

/**
 * Keeps only the zone's name and decodes the route from its encoded polyline string. A price
 * option whose car class matches no CarClass constant is dropped rather than defaulted, so options
 * can be shorter than the wire list or even empty.
 */
fun EstimateDto.toModel(): RideEstimate = RideEstimate(
  distanceMeters = distanceM,
  durationSeconds = durationS,
  route = Polyline.decode(routePolyline),
  zoneName = zone.name,
  options = options.mapNotNull { option ->
    CarClass.entries
      .find { it.name.equals(option.carClass, ignoreCase = true) }
      ?.let { carClass ->
        PriceOption(
          carClass = carClass,
          price = BigDecimal(option.price),
          currency = option.currency,
          pickupEtaSeconds = option.pickupEtaS,
        )
      }
  },
)

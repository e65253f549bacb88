/*
 * Converts driver-side network DTOs (driver info, vehicle, documents, shifts) into domain models,
 * and converts a vehicle back into its DTO. Enum fields are matched to constant names ignoring
 * case. An unknown value falls back to a default, except for document type, where an unknown value
 * drops the whole document. Timestamps go through Instant.parse, which throws on malformed text.
 */
package ru.syrelio.core.data.mapper

import java.math.BigDecimal
import java.time.Instant
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.DocumentStatus
import ru.syrelio.core.model.DocumentType
import ru.syrelio.core.model.DriverDocument
import ru.syrelio.core.model.DriverInfo
import ru.syrelio.core.model.DriverShift
import ru.syrelio.core.model.DriverStatus
import ru.syrelio.core.model.Onboarding
import ru.syrelio.core.model.OnboardingItem
import ru.syrelio.core.model.Vehicle
import ru.syrelio.core.network.dto.DocumentDto
import ru.syrelio.core.network.dto.DriverInfoDto
import ru.syrelio.core.network.dto.ShiftDto
import ru.syrelio.core.network.dto.VehicleDto

/**
 * OnboardingItem.fromKey can return null for a key, and mapNotNull drops those, so missing and
 * underReview may be shorter than the wire lists.
 */
fun DriverInfoDto.toModel(): DriverInfo = DriverInfo(
  status = DriverStatus.entries.find { it.name.equals(status, ignoreCase = true) } ?: DriverStatus.PENDING,
  ratingAvg = BigDecimal(ratingAvg),
  vehicle = vehicle?.toModel(),
  onboarding = Onboarding(
    missing = onboarding.missing.mapNotNull(OnboardingItem::fromKey),
    underReview = onboarding.underReview.mapNotNull(OnboardingItem::fromKey),
    isComplete = onboarding.isComplete,
  ),
)

fun VehicleDto.toModel(): Vehicle = Vehicle(
  make = make,
  model = model,
  color = color,
  plate = plate,
  year = year,
  carClass = CarClass.entries.find { it.name.equals(carClass, ignoreCase = true) } ?: CarClass.ECONOMY,
)

/**
 * wire() lowercases the class name, so CarClass.ECONOMY is sent as "economy", and the
 * case-insensitive lookup in VehicleDto.toModel maps it back.
 */
fun Vehicle.toDto(): VehicleDto = VehicleDto(make, model, color, plate, year, carClass.wire())

fun DocumentDto.toModel(): DriverDocument? = DocumentType.entries
  .find { it.name.equals(type, ignoreCase = true) }
  ?.let { docType ->
    DriverDocument(
      id = id,
      type = docType,
      status = DocumentStatus.entries.find { it.name.equals(status, ignoreCase = true) } ?: DocumentStatus.PENDING,
      rejectReason = rejectReason,
      createdAt = Instant.parse(createdAt),
    )
  }

fun ShiftDto.toModel(): DriverShift = DriverShift(
  id = id,
  startedAt = Instant.parse(startedAt),
  endedAt = endedAt?.let(Instant::parse),
  onlineSeconds = onlineSeconds,
)

/*
 * Holds the shared enum helpers and the account mappers for OTP requests, login results, the
 * current user and rider info. Me embeds optional rider and driver parts, and each is mapped only
 * when present.
 */
package ru.syrelio.core.data.mapper

import java.math.BigDecimal
import ru.syrelio.core.model.LoginResult
import ru.syrelio.core.model.Me
import ru.syrelio.core.model.OtpChallenge
import ru.syrelio.core.model.PaymentMethod
import ru.syrelio.core.model.RiderInfo
import ru.syrelio.core.model.Role
import ru.syrelio.core.model.UserBrief
import ru.syrelio.core.network.dto.LoginResultDto
import ru.syrelio.core.network.dto.MeDto
import ru.syrelio.core.network.dto.OtpRequestResultDto
import ru.syrelio.core.network.dto.RiderInfoDto
import ru.syrelio.core.network.dto.UserBriefDto

/**
 * Matches the receiver against constant names ignoring case, so "Cash" finds a constant named
 * CASH. When nothing matches, fallback is returned.
 */
inline fun <reified E : Enum<E>> String.toEnum(fallback: E): E =
  enumValues<E>().find { it.name.equals(this, ignoreCase = true) } ?: fallback

/**
 * This is the outgoing counterpart of the case-insensitive lookups, since a lowercased name still
 * matches its constant.
 */
fun Enum<*>.wire(): String = name.lowercase()

fun OtpRequestResultDto.toModel(): OtpChallenge =
  OtpChallenge(phone, resendAfter, expiresIn, codeLength)

/**
 * An unrecognised role string falls back to RIDER here and in MeDto.toModel.
 */
fun UserBriefDto.toModel(): UserBrief =
  UserBrief(id, phone, Role.entries.find { it.name.equals(role, ignoreCase = true) } ?: Role.RIDER)

fun LoginResultDto.toModel(): LoginResult =
  LoginResult(isNewUser, user.toModel())

fun MeDto.toModel(): Me = Me(
  id = id,
  phone = phone,
  role = Role.entries.find { it.name.equals(role, ignoreCase = true) } ?: Role.RIDER,
  name = name,
  rider = rider?.toModel(),
  driver = driver?.toModel(),
)

fun RiderInfoDto.toModel(): RiderInfo = RiderInfo(
  ratingAvg = BigDecimal(ratingAvg),
  ratingCount = ratingCount,
  defaultPaymentMethod = PaymentMethod.entries.find {
    it.name.equals(defaultPaymentMethod, ignoreCase = true)
  } ?: PaymentMethod.CASH,
)

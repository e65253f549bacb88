/*
 * Stands in for the ride service's accounts: sign-in by one-time code, access and refresh tokens,
 * the profile behind GET and PATCH me, and the driver's vehicle, documents and shift. Not
 * thread-safe by itself: RideService calls it under its one lock.
 */
package stubs.rideservice

import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.DocumentType
import ru.syrelio.core.model.PaymentMethod
import ru.syrelio.core.model.Role
import ru.syrelio.core.network.dto.DocumentDto
import ru.syrelio.core.network.dto.DriverInfoDto
import ru.syrelio.core.network.dto.LoginResultDto
import ru.syrelio.core.network.dto.MeDto
import ru.syrelio.core.network.dto.MeUpdateBody
import ru.syrelio.core.network.dto.OnboardingDto
import ru.syrelio.core.network.dto.OtpRequestBody
import ru.syrelio.core.network.dto.OtpRequestResultDto
import ru.syrelio.core.network.dto.OtpVerifyBody
import ru.syrelio.core.network.dto.RiderInfoDto
import ru.syrelio.core.network.dto.ShiftDto
import ru.syrelio.core.network.dto.TokenPairDto
import ru.syrelio.core.network.dto.UserBriefDto
import ru.syrelio.core.network.dto.VehicleDto

internal class Account(val id: Long, val phone: String, val role: Role) {
    var name = ""
    var defaultPaymentMethod = PaymentMethod.CASH
    var vehicle: VehicleDto? = null
    val documents = mutableListOf<DocumentDto>()

    /** The latest shift, open while its endedAt is null. */
    var shift: Shift? = null

    /** Scores of the ratings this account received. */
    val scores = mutableListOf<Int>()

    val openShift: Shift? get() = shift?.takeIf { it.endedAt == null }

    /** The average score with two decimals; an account nobody has rated yet starts at 5.00. */
    val ratingAvg: String
        get() = if (scores.isEmpty()) {
            "5.00"
        } else {
            BigDecimal(scores.sum()).divide(BigDecimal(scores.size), 2, RoundingMode.HALF_UP).toPlainString()
        }
}

internal class Shift(val id: Long, val startedAt: Instant) {
    var endedAt: Instant? = null
}

internal class Accounts(private val settings: Settings) {
    private class Challenge(val code: String, val sentAt: Instant) {
        var failures = 0
    }

    private class AccessToken(val userId: Long, val expiresAt: Instant)

    private val random = SecureRandom()
    private val accounts = mutableMapOf<Long, Account>()
    private val challenges = mutableMapOf<String, Challenge>()
    private val lastCodes = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, AccessToken>()
    private val refreshTokens = mutableMapOf<String, Long>()
    private var lastUserId = 0L
    private var lastDocumentId = 0L
    private var lastShiftId = 0L

    val all: Collection<Account> get() = accounts.values

    operator fun get(id: Long): Account = accounts.getValue(id)

    fun lastCode(phone: String): String? = lastCodes[phone]

    // region sign-in and tokens

    fun requestOtp(body: OtpRequestBody): OtpRequestResultDto {
        val phone = checkPhone(body.phone)
        val now = Instant.now()
        challenges[phone]?.let { previous ->
            val resendAt = previous.sentAt.plusSeconds(settings.resendAfterSeconds.toLong())
            val wait = Duration.between(now, resendAt)
            if (wait > Duration.ZERO) {
                val seconds = ((wait.toMillis() + 999) / 1000).toInt()
                throw ApiException(429, "otp_too_soon", "Ask again in $seconds s", retryAfter = seconds)
            }
        }
        val code = (1..settings.codeLength).joinToString("") { random.nextInt(10).toString() }
        challenges[phone] = Challenge(code, now)
        lastCodes[phone] = code
        log("code for $phone: $code")
        return OtpRequestResultDto(
            phone = phone,
            resendAfter = settings.resendAfterSeconds,
            expiresIn = settings.codeTtlSeconds,
            codeLength = settings.codeLength,
        )
    }

    /**
     * A right code signs in, making the account on first use with the role of the app; the other
     * app gets wrong_app. Wrong codes count, and the last allowed one locks the code.
     */
    fun verifyOtp(body: OtpVerifyBody): LoginResultDto {
        val phone = checkPhone(body.phone)
        val app = AppKind.entries.find { it.wire == body.app } ?: throw invalid("app must be rider or driver")
        val challenge = challenges[phone]
            ?.takeIf { Instant.now() < it.sentAt.plusSeconds(settings.codeTtlSeconds.toLong()) }
            ?: throw ApiException(400, "otp_invalid", "No live code was sent to this phone")
        if (challenge.failures >= settings.maxCodeAttempts) throw attemptsExceeded()
        if (challenge.code != body.code) {
            challenge.failures++
            throw if (challenge.failures >= settings.maxCodeAttempts) {
                attemptsExceeded()
            } else {
                ApiException(400, "otp_invalid", "Wrong code")
            }
        }
        val role = Role.valueOf(app.name)
        val existing = accounts.values.find { it.phone == phone }
        if (existing != null && existing.role != role) {
            throw ApiException(403, "wrong_app", "This account signs in with the ${existing.role.wire} app")
        }
        challenges.remove(phone)
        val account = existing ?: Account(++lastUserId, phone, role).also { accounts[it.id] = it }
        val tokens = issueTokens(account.id)
        return LoginResultDto(
            access = tokens.access,
            refresh = tokens.refresh,
            isNewUser = existing == null,
            user = UserBriefDto(account.id, phone, role.wire),
        )
    }

    /** Rotates the pair: the refresh token is spent and a new access and refresh are issued. */
    fun refresh(refresh: String): TokenPairDto {
        val userId = refreshTokens.remove(refresh)
            ?: throw ApiException(401, "token_not_valid", "Unknown or revoked refresh token")
        return issueTokens(userId)
    }

    fun logout(account: Account, refresh: String) {
        if (refreshTokens[refresh] == account.id) refreshTokens.remove(refresh)
    }

    /** The account of a live access token, or null for a missing, unknown or expired one. */
    fun userIdOf(access: String?): Long? {
        val token = accessTokens[access ?: return null] ?: return null
        if (Instant.now() < token.expiresAt) return token.userId
        accessTokens.remove(access)
        return null
    }

    fun authenticate(authorization: String?): Account {
        if (authorization == null || !authorization.startsWith(BEARER)) {
            throw ApiException(401, "not_authenticated", "No access token")
        }
        val userId = userIdOf(authorization.removePrefix(BEARER))
            ?: throw ApiException(401, "token_not_valid", "The access token is unknown or expired")
        return get(userId)
    }

    private fun issueTokens(userId: Long): TokenPairDto {
        val pair = TokenPairDto(newToken(), newToken())
        val expiresAt = Instant.now().plusSeconds(settings.accessTokenTtlSeconds)
        accessTokens[pair.access] = AccessToken(userId, expiresAt)
        refreshTokens[pair.refresh] = userId
        return pair
    }

    private fun newToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(random::nextBytes))

    private fun checkPhone(phone: String): String = phone.takeIf { PHONE.matches(it) }
        ?: throw ApiException(400, "invalid_phone", "The phone must be +7 and ten digits")

    private fun attemptsExceeded() =
        ApiException(429, "otp_attempts_exceeded", "Too many wrong codes; ask for a new one")

    // endregion

    // region profile

    fun me(account: Account): MeDto = MeDto(
        id = account.id,
        phone = account.phone,
        role = account.role.wire,
        name = account.name,
        rider = if (account.role == Role.RIDER) {
            RiderInfoDto(account.ratingAvg, account.scores.size, account.defaultPaymentMethod.wire)
        } else {
            null
        },
        driver = if (account.role == Role.DRIVER) {
            val onboarding = onboarding(account)
            val status = if (onboarding.isComplete) "approved" else "pending"
            DriverInfoDto(status, account.ratingAvg, account.vehicle, onboarding)
        } else {
            null
        },
    )

    fun updateMe(account: Account, body: MeUpdateBody): MeDto {
        body.name?.let { name ->
            if (name.isBlank()) throw invalid("The name must not be blank")
            account.name = name.trim()
        }
        body.defaultPaymentMethod?.let { method ->
            account.defaultPaymentMethod = PaymentMethod.entries.find { it.wire == method }
                ?: throw invalid("Unknown payment method $method")
        }
        return me(account)
    }

    /**
     * What the driver still has to put on file, and the documents on file awaiting review. There
     * is no reviewer here, so a document on file stays pending and under review.
     */
    private fun onboarding(account: Account): OnboardingDto {
        val missing = buildList {
            if (account.name.isBlank()) add("name")
            if (account.vehicle == null) add("vehicle")
            DocumentType.entries
                .filter { type -> account.documents.none { it.type == type.wire } }
                .forEach { add("document:${it.wire}") }
        }
        val underReview = DocumentType.entries
            .filter { type -> account.documents.any { it.type == type.wire && it.status == "pending" } }
            .map { "document:${it.wire}" }
        return OnboardingDto(missing, underReview, missing.isEmpty() && underReview.isEmpty())
    }

    // endregion

    // region driver

    fun saveVehicle(driver: Account, vehicle: VehicleDto): VehicleDto {
        val texts = listOf(vehicle.make, vehicle.model, vehicle.color, vehicle.plate)
        if (texts.any { it.isBlank() } || vehicle.year <= 0 || vehicle.carClass !in CAR_CLASSES) {
            throw invalid("make, model, color and plate are required, year > 0, car_class in $CAR_CLASSES")
        }
        driver.vehicle = vehicle
        return vehicle
    }

    /** Puts a document on file; with no reviewer here it stays pending. */
    fun addDocument(driver: Account, type: String?, file: ByteArray?): DocumentDto {
        val documentType = DocumentType.entries.find { it.wire == type }
            ?: throw invalid("type must be one of ${DocumentType.entries.map { it.wire }}")
        if (file == null || file.isEmpty()) throw invalid("The file part is missing or empty")
        return DocumentDto(++lastDocumentId, documentType.wire, "pending", "", Instant.now().toString())
            .also { driver.documents += it }
    }

    /** Opens a shift, or gives back the one already open. */
    fun startShift(driver: Account): Shift =
        driver.openShift ?: Shift(++lastShiftId, Instant.now()).also { driver.shift = it }

    fun openShift(driver: Account): Shift =
        driver.openShift ?: throw ApiException(404, "no_open_shift", "No shift is open")

    fun endShift(driver: Account): Shift = openShift(driver).also { it.endedAt = Instant.now() }

    fun shiftDto(shift: Shift): ShiftDto = ShiftDto(
        id = shift.id,
        startedAt = shift.startedAt.toString(),
        endedAt = shift.endedAt?.toString(),
        onlineSeconds = Duration.between(shift.startedAt, shift.endedAt ?: Instant.now()).seconds.toInt(),
    )

    // endregion

    private companion object {
        val PHONE = Regex("""\+7\d{10}""")
        const val BEARER = "Bearer "
        val CAR_CLASSES = CarClass.entries.map { it.wire }
    }
}

/** The wire name of an app enum: its lowercased constant name. */
internal val Enum<*>.wire: String get() = name.lowercase()

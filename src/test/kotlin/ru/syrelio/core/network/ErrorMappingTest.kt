/*
 * Builds Retrofit HttpExceptions from a status and a body and checks how toAppError maps them. A
 * 401 becomes SessionExpired for the session code or for a body that is not JSON. It stays an Api
 * error for other codes, such as a wrong OTP. Other statuses with an unreadable body fall back to
 * an http_<status> code with no fields. A readable body yields detail, retry_after and per-field
 * codes.
 */
package ru.syrelio.core.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import ru.syrelio.core.model.AppError

/** The error answers of the ride service as the app's AppError. */
class ErrorMappingTest {
    /**
     * Every body is labelled application/json, even the plain-text and HTML ones, so only whether
     * it parses decides the mapping.
     */
    private fun error(status: Int, body: String): AppError =
        HttpException(Response.error<Unit>(status, body.toResponseBody("application/json".toMediaType())))
            .toAppError()

    @Test
    fun unauthorizedIsSessionExpiredOnlyForSessionCodesOrAnUnreadableBody() {
        assertTrue(error(401, """{"code":"token_not_valid","detail":"expired"}""") is AppError.SessionExpired)
        assertTrue(error(401, "Unauthorized") is AppError.SessionExpired)
        val other = error(401, """{"code":"otp_invalid","detail":"Wrong code"}""") as AppError.Api
        assertEquals("otp_invalid" to 401, other.code to other.httpStatus)
    }

    @Test
    fun apiErrorsFallBackWithoutBodyAndKeepFieldCodes() {
        val unreadable = error(502, "<html>Bad gateway</html>") as AppError.Api
        assertEquals("http_502", unreadable.code)
        assertEquals(emptyMap<String, List<String>>(), unreadable.fields)
        val invalid = error(
            400,
            """{"code":"invalid_request","detail":"Check the form","retry_after":7,
               "fields":{"phone":[{"code":"invalid"},{"message":"no code"}],"name":"blank"}}""",
        ) as AppError.Api
        assertEquals("Check the form", invalid.detail)
        assertEquals(7, invalid.retryAfterSeconds)
        // Field entries without a code are dropped, and a field whose value is not a list maps to
        // an empty list: phone keeps only "invalid", and name's "blank" gives nothing.
        assertEquals(mapOf("phone" to listOf("invalid"), "name" to emptyList()), invalid.fields)
    }
}

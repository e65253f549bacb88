/*
 * Sealed Exception hierarchy whose subclasses let callers throw and exhaustively match each
 * failure kind.
 */
package ru.syrelio.core.model

sealed class AppError(message: String) : Exception(message) {
    class Api(
        val code: String,
        val detail: String,
        val httpStatus: Int,
        val retryAfterSeconds: Int? = null,
        val fields: Map<String, List<String>> = emptyMap(),
    ) : AppError("$httpStatus $code: $detail")

    /**
     * The cause is attached only when one is given.
     */
    class Network(cause: Throwable? = null) : AppError("Network error") {
        init {
            if (cause != null) initCause(cause)
        }
    }

    class SessionExpired : AppError("Session expired")

    /**
     * Uses the cause's simple class name when the cause has no message.
     */
    class Unexpected(cause: Throwable) : AppError(cause.message ?: cause.javaClass.simpleName) {
        init {
            initCause(cause)
        }
    }
}

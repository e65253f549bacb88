/*
 * Wraps a repository API call so any non-cancellation failure is rethrown as the domain error from
 * toAppError.
 */
package ru.syrelio.core.data

import java.util.concurrent.CancellationException
import ru.syrelio.core.network.toAppError

/**
 * Единая обёртка над вызовами API в репозиториях: сетевая/HTTP-ошибка
 * становится доменной [ru.syrelio.core.model.AppError] через [toAppError].
 */
internal suspend inline fun <T> apiCall(block: () -> T): T = try {
    block()
} catch (e: CancellationException) {
    // Cancellation passes through unchanged, so coroutines still stop.
    throw e
} catch (e: Exception) {
    throw e.toAppError()
}

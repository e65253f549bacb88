package ru.syrelio.core.data.auth

import kotlinx.coroutines.flow.StateFlow
import ru.syrelio.core.model.LoginResult
import ru.syrelio.core.model.OtpChallenge

/**
 * Авторизация по номеру телефона: запрос OTP и обмен кода на токен.
 */
interface AuthRepository {
    /** Запрашивает код подтверждения. */
    suspend fun requestCode(phone: String): OtpChallenge

    /** Подтверждает код, сохраняет токены и возвращает результат входа. */
    suspend fun verifyCode(phone: String, code: String): LoginResult

    /**
     * Отзывает refresh-токен на сервере и очищает локальную сессию. Даже если
     * на сервер достучаться не удалось (нет сети, 401 и т.п.), локальные токены
     * всё равно сбрасываются — пользователь не «застрянет» в залогиненном виде.
     */
    suspend fun signOut()

    /** Наблюдаемое состояние авторизации (есть ли сохранённые токены). */
    val isSignedIn: StateFlow<Boolean>
}

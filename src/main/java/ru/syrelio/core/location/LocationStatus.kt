package ru.syrelio.core.location

/**
 * Состояние сбора позиции.
 */
sealed interface LocationStatus {
    /** Сбор не идёт. */
    data object Idle : LocationStatus

    /** Идёт непрерывный трекинг: [LocationTracker.fixes] получает свежие fix'ы. */
    data object Tracking : LocationStatus

    /** Поток позиций завершился или упал; сервис остановлен. */
    data object ProviderDisabled : LocationStatus

    /** Нет разрешения на геолокацию; сервис остановлен. */
    data object MissingPermission : LocationStatus
}

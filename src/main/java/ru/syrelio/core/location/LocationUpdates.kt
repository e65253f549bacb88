package ru.syrelio.core.location

import kotlinx.coroutines.flow.Flow

/** Контракт платформенного источника позиций (см. [LocationUpdatesModule]). */
interface LocationUpdates {
    /** Нефильтрованные fix'ы от провайдера. */
    fun rawFixes(): Flow<LocationFix>
}

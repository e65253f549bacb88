package ru.syrelio.core.network

/**
 * Конфигурация сетевой прослойки.
 */
data class NetworkConfig(
    /** Базовый URL API. */
    val apiBaseUrl: String,
    /** Адрес WebSocket. */
    val wsUrl: String,
    /** Включать ли логирование HTTP. */
    val debugLogging: Boolean = false,
)

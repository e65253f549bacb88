package ru.syrelio.core.location

/**
 * Интервал непрерывного трекинга, мс.
 */
const val TRACKING_INTERVAL_MS = 3_000L

/*
 * Millisecond timing defaults: 20 s ping, 1 s initial and 60 s maximum backoff, 30 s
 * stable-connection span.
 */
package ru.syrelio.core.network.ws

data class WsTiming(
    val pingIntervalMillis: Long = 20_000,
    val initialBackoffMillis: Long = 1_000,
    val maxBackoffMillis: Long = 60_000,
    val stableConnectionMillis: Long = 30_000,
)

/*
 * Immutable shift record whose endedAt may be null while startedAt is always set.
 */
package ru.syrelio.core.model

import java.time.Instant

data class DriverShift(val id: Long, val startedAt: Instant, val endedAt: Instant?, val onlineSeconds: Int)

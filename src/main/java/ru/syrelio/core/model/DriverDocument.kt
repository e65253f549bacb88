/*
 * Immutable record of one driver document: its type, status and creation instant.
 */
package ru.syrelio.core.model

import java.time.Instant

data class DriverDocument(
    val id: Long,
    val type: DocumentType,
    val status: DocumentStatus,
    val rejectReason: String,
    val createdAt: Instant,
)

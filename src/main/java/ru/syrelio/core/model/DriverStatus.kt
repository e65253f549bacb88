/*
 * Driver account states: pending, approved or blocked.
 */
package ru.syrelio.core.model

enum class DriverStatus { PENDING, APPROVED, BLOCKED }

/*
 * Three states a driver document can hold: pending, approved, rejected.
 */
package ru.syrelio.core.model

enum class DocumentStatus { PENDING, APPROVED, REJECTED }

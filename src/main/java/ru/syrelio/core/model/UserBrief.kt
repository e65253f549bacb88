/*
 * Carries a user's id, phone number and role as a compact summary.
 */
package ru.syrelio.core.model

data class UserBrief(
    val id: Long,
    val phone: String,
    val role: Role,
)

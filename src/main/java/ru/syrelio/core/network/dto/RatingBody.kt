/*
 * Serializable rating payload: a required score, plus comment and tags that default to empty when
 * omitted.
 */
package ru.syrelio.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RatingBody(
    val score: Int,
    val comment: String = "",
    val tags: List<String> = emptyList(),
)

/*
 * App variants, each paired with the lowercase string held in wire.
 */
package ru.syrelio.core.model

enum class AppKind(val wire: String) { RIDER("rider"), DRIVER("driver") }

/*
 * Car classes, economy and comfort, with no other values.
 */
package ru.syrelio.core.model

enum class CarClass { ECONOMY, COMFORT }

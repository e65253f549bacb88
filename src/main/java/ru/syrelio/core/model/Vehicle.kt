/*
 * Describes a car by make, model, color, plate, year and class.
 */
package ru.syrelio.core.model

data class Vehicle(
    val make: String,
    val model: String,
    val color: String,
    val plate: String,
    val year: Int,
    val carClass: CarClass,
)

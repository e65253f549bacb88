/*
 * Declares driver data operations: the vehicle, the driver's documents and shift changes. Every
 * call suspends. @Throws declares AppError for callers outside Kotlin.
 */
package ru.syrelio.core.data.driver

import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.DocumentType
import ru.syrelio.core.model.DriverDocument
import ru.syrelio.core.model.DriverShift
import ru.syrelio.core.model.Vehicle

interface DriverRepository {
    @Throws(AppError::class)
    suspend fun vehicle(): Vehicle?
    @Throws(AppError::class)
    suspend fun saveVehicle(vehicle: Vehicle): Vehicle
    @Throws(AppError::class)
    suspend fun documents(): List<DriverDocument>
    @Throws(AppError::class)
    suspend fun uploadDocument(type: DocumentType, uri: String): DriverDocument
    /**
     * The open shift, or null when none is open; start and end return the resulting DriverShift.
     */
    @Throws(AppError::class)
    suspend fun openShift(): DriverShift?
    @Throws(AppError::class)
    suspend fun startShift(): DriverShift
    @Throws(AppError::class)
    suspend fun endShift(): DriverShift
}

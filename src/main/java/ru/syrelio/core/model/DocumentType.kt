/*
 * Kinds of driver document: license, vehicle registration and taxi permit.
 */
package ru.syrelio.core.model

enum class DocumentType { DRIVER_LICENSE, VEHICLE_REGISTRATION, TAXI_PERMIT }

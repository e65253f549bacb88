/*
 * User profile with a role, where the rider and driver sections may each be null.
 */
package ru.syrelio.core.model

data class Me(
    val id: Long,
    val phone: String,
    val role: Role,
    val name: String,
    val rider: RiderInfo?,
    val driver: DriverInfo?,
) {
    /** True while the name is blank. */
    val needsName: Boolean get() = name.isBlank()
}

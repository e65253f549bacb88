/*
 * Defines the account roles a user can hold in the service.
 */
package ru.syrelio.core.model

enum class Role { RIDER, DRIVER, ADMIN }

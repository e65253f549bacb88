/*
 * Login outcome holding a brief user and the isNewUser flag.
 */
package ru.syrelio.core.model

data class LoginResult(val isNewUser: Boolean, val user: UserBrief)

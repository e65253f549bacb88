/*
 * Copies a request with Authorization set to the bearer form, replacing any earlier value.
 */
@file:JvmName("AuthInterceptorKt")

package ru.syrelio.core.network.auth

import okhttp3.Request

fun Request.withBearer(access: String): Request =
    newBuilder().header("Authorization", "Bearer $access").build()

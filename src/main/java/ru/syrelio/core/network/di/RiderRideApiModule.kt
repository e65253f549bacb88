/*
 * Provides `RiderRideApi` from the shared singleton Retrofit without a scope, so each injection
 * creates a new proxy.
 */
package ru.syrelio.core.network.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import retrofit2.Retrofit

import ru.syrelio.core.network.api.RiderRideApi

/**
 * Отдельный модуль, предоставляющий [RiderRideApi] из общего Retrofit.
 */
@Module
@InstallIn(SingletonComponent::class)
object RiderRideApiModule {

    @Provides
    fun riderRideApi(retrofit: Retrofit): RiderRideApi = retrofit.create(RiderRideApi::class.java)
}

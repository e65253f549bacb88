/*
 * Connects the data layer to the application-wide Hilt graph. Each abstract @Binds method maps a
 * repository or document-reader interface to its implementation, so injecting the interface gives
 * the implementation that Hilt constructs. The companion object builds the two objects that are
 * created by hand. The first is one preferences DataStore stored in a file named "auth". The
 * second is the TokenStore, which wraps that same DataStore with a keystore-based cipher. Both are
 * singletons, so there is one store per process.
 */
package ru.syrelio.core.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.syrelio.core.data.auth.AuthRepository
import ru.syrelio.core.data.auth.AuthRepositoryImpl
import ru.syrelio.core.data.auth.DataStoreTokenStore
import ru.syrelio.core.data.auth.KeystoreTokenCipher
import ru.syrelio.core.data.driver.ContentResolverDocumentReader
import ru.syrelio.core.data.driver.DocumentReader
import ru.syrelio.core.data.driver.DriverRepository
import ru.syrelio.core.data.driver.DriverRepositoryImpl
import ru.syrelio.core.data.geo.GeoRepository
import ru.syrelio.core.data.geo.GeoRepositoryImpl
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.core.data.profile.ProfileRepositoryImpl
import ru.syrelio.core.data.ride.DriverRideRepository
import ru.syrelio.core.data.ride.DriverRideRepositoryImpl
import ru.syrelio.core.data.ride.RideDraftRepository
import ru.syrelio.core.data.ride.RideDraftRepositoryImpl
import ru.syrelio.core.data.ride.RiderRideRepository
import ru.syrelio.core.data.ride.RiderRideRepositoryImpl
import ru.syrelio.core.network.auth.TokenStore

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {
    @Binds
    abstract fun authRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    abstract fun riderRideRepository(impl: RiderRideRepositoryImpl): RiderRideRepository

    @Binds
    abstract fun driverRideRepository(impl: DriverRideRepositoryImpl): DriverRideRepository

    @Binds
    abstract fun rideDraftRepository(impl: RideDraftRepositoryImpl): RideDraftRepository

    @Binds
    abstract fun profileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    @Binds
    abstract fun geoRepository(impl: GeoRepositoryImpl): GeoRepository

    @Binds
    abstract fun driverRepository(impl: DriverRepositoryImpl): DriverRepository

    @Binds
    abstract fun documentReader(impl: ContentResolverDocumentReader): DocumentReader

    companion object {
        @Provides
        @Singleton
        fun authDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
            PreferenceDataStoreFactory.create {
                // Renaming this file would leave previously saved tokens in the old file, unread.
                context.preferencesDataStoreFile("auth")
            }

        /**
         * Takes the unqualified DataStore<Preferences>, so adding another unqualified binding of
         * that type would clash with this one.
         */
        @Provides
        @Singleton
        fun tokenStore(dataStore: DataStore<Preferences>): TokenStore =
            DataStoreTokenStore(dataStore, KeystoreTokenCipher())
    }
}

/*
 * Turns a Retrofit instance into a RideApi through NetworkModule.INSTANCE.rideApi. RideApi is the
 * type DriverRideRepositoryImpl_Factory consumes.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.RideApi;

public final class NetworkModule_RideApiFactory implements Factory<RideApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_RideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RideApi get() {
    // Retrofit is looked up on each call, so the factory can be built before Retrofit is
    // available.
    return rideApi(retrofitProvider.get());
  }

  public static NetworkModule_RideApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_RideApiFactory(retrofitProvider);
  }

  /**
   * A null RideApi from the module throws NullPointerException here.
   */
  public static RideApi rideApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.rideApi(retrofit));
  }
}

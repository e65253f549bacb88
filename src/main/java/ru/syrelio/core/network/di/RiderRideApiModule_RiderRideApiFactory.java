/*
 * Turns a Retrofit instance into a RiderRideApi. Unlike the other API factories here it delegates
 * to RiderRideApiModule's INSTANCE, not to NetworkModule. RiderRideApi is the type
 * RiderRideRepositoryImpl_Factory asks for.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.RiderRideApi;

public final class RiderRideApiModule_RiderRideApiFactory implements Factory<RiderRideApi> {
  private final Provider<Retrofit> retrofitProvider;

  private RiderRideApiModule_RiderRideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RiderRideApi get() {
    // Retrofit is resolved from its provider each time get() runs.
    return riderRideApi(retrofitProvider.get());
  }

  public static RiderRideApiModule_RiderRideApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RiderRideApiModule_RiderRideApiFactory(retrofitProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if riderRideApi returns null, so
   * consumers never receive a null API.
   */
  public static RiderRideApi riderRideApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RiderRideApiModule.INSTANCE.riderRideApi(retrofit));
  }
}

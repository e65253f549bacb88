/*
 * Turns a Retrofit instance into a DriverApi by delegating to driverApi on NetworkModule's single
 * INSTANCE, then checks the result for null.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.DriverApi;

public final class NetworkModule_DriverApiFactory implements Factory<DriverApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_DriverApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriverApi get() {
    // Retrofit is resolved from its provider afresh on each call.
    return driverApi(retrofitProvider.get());
  }

  public static NetworkModule_DriverApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_DriverApiFactory(retrofitProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null API never reaches callers.
   */
  public static DriverApi driverApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.driverApi(retrofit));
  }
}

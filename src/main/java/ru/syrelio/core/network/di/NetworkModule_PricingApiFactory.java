/*
 * Turns a Retrofit instance into a PricingApi through NetworkModule.INSTANCE.pricingApi.
 * PricingApi is the type RideDraftRepositoryImpl_Factory takes as its only input.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.PricingApi;

public final class NetworkModule_PricingApiFactory implements Factory<PricingApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_PricingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PricingApi get() {
    // Retrofit is fetched from its provider on each call, not when the factory is built.
    return pricingApi(retrofitProvider.get());
  }

  public static NetworkModule_PricingApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_PricingApiFactory(retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null PricingApi never
   * leaves this factory.
   */
  public static PricingApi pricingApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.pricingApi(retrofit));
  }
}

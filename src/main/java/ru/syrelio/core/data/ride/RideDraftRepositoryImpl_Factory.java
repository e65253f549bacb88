/*
 * Produces RideDraftRepositoryImpl objects whose only dependency is a PricingApi, fetched from its
 * provider when get() runs.
 */
package ru.syrelio.core.data.ride;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.api.PricingApi;

public final class RideDraftRepositoryImpl_Factory implements Factory<RideDraftRepositoryImpl> {
  private final Provider<PricingApi> apiProvider;

  private RideDraftRepositoryImpl_Factory(Provider<PricingApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RideDraftRepositoryImpl get() {
    // Returns a new repository on every call, built around whatever PricingApi the provider yields
    // at that moment.
    return newInstance(apiProvider.get());
  }

  /**
   * The constructor is private, so create() is the only way to obtain this factory.
   */
  public static RideDraftRepositoryImpl_Factory create(Provider<PricingApi> apiProvider) {
    return new RideDraftRepositoryImpl_Factory(apiProvider);
  }

  public static RideDraftRepositoryImpl newInstance(PricingApi api) {
    return new RideDraftRepositoryImpl(api);
  }
}

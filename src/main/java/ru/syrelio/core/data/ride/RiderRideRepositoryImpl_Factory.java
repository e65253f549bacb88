/*
 * Produces RiderRideRepositoryImpl objects from a RiderRideApi provider, putting off the API
 * lookup until get() is called.
 */
package ru.syrelio.core.data.ride;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.api.RiderRideApi;

public final class RiderRideRepositoryImpl_Factory implements Factory<RiderRideRepositoryImpl> {
  private final Provider<RiderRideApi> apiProvider;

  private RiderRideRepositoryImpl_Factory(Provider<RiderRideApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RiderRideRepositoryImpl get() {
    // Reads the provider once per call and wraps the result in a new repository, so two calls give
    // two repositories.
    return newInstance(apiProvider.get());
  }

  public static RiderRideRepositoryImpl_Factory create(Provider<RiderRideApi> apiProvider) {
    return new RiderRideRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Usable without a provider when a RiderRideApi is already at hand.
   */
  public static RiderRideRepositoryImpl newInstance(RiderRideApi api) {
    return new RiderRideRepositoryImpl(api);
  }
}

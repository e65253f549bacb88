/*
 * Produces DriverRideRepositoryImpl objects backed by a RideApi, which is read from its provider
 * at each get() call rather than when the factory is built.
 */
package ru.syrelio.core.data.ride;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.api.RideApi;

public final class DriverRideRepositoryImpl_Factory implements Factory<DriverRideRepositoryImpl> {
  private final Provider<RideApi> apiProvider;

  private DriverRideRepositoryImpl_Factory(Provider<RideApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DriverRideRepositoryImpl get() {
    // Every call builds a distinct repository, even if the provider hands back the same RideApi
    // each time.
    return newInstance(apiProvider.get());
  }

  public static DriverRideRepositoryImpl_Factory create(Provider<RideApi> apiProvider) {
    return new DriverRideRepositoryImpl_Factory(apiProvider);
  }

  public static DriverRideRepositoryImpl newInstance(RideApi api) {
    return new DriverRideRepositoryImpl(api);
  }
}

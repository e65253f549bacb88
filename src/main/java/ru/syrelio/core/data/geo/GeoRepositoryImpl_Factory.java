/*
 * Produces GeoRepositoryImpl objects from a GeoApi provider, resolving the API only when get() is
 * called and passing it straight to the constructor.
 */
package ru.syrelio.core.data.geo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.api.GeoApi;

public final class GeoRepositoryImpl_Factory implements Factory<GeoRepositoryImpl> {
  private final Provider<GeoApi> apiProvider;

  private GeoRepositoryImpl_Factory(Provider<GeoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GeoRepositoryImpl get() {
    // No caching here: each call reads the provider again and returns a new repository.
    return newInstance(apiProvider.get());
  }

  public static GeoRepositoryImpl_Factory create(Provider<GeoApi> apiProvider) {
    return new GeoRepositoryImpl_Factory(apiProvider);
  }

  public static GeoRepositoryImpl newInstance(GeoApi api) {
    return new GeoRepositoryImpl(api);
  }
}

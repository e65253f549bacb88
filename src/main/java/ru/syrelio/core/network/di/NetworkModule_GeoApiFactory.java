/*
 * Turns a Retrofit instance into a GeoApi through NetworkModule.INSTANCE.geoApi, resolving
 * Retrofit from its provider only when get() runs.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.GeoApi;

public final class NetworkModule_GeoApiFactory implements Factory<GeoApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_GeoApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeoApi get() {
    return geoApi(retrofitProvider.get());
  }

  public static NetworkModule_GeoApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_GeoApiFactory(retrofitProvider);
  }

  /**
   * A null result from the module method is rejected here with NullPointerException rather than
   * passed on to GeoApi consumers such as GeoRepositoryImpl_Factory.
   */
  public static GeoApi geoApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.geoApi(retrofit));
  }
}

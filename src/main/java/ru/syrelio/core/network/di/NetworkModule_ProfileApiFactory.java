/*
 * Turns a Retrofit instance into a ProfileApi through NetworkModule.INSTANCE.profileApi, resolving
 * Retrofit from its provider only when get() runs.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.ProfileApi;

public final class NetworkModule_ProfileApiFactory implements Factory<ProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProfileApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    return profileApi(retrofitProvider.get());
  }

  public static NetworkModule_ProfileApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProfileApiFactory(retrofitProvider);
  }

  public static ProfileApi profileApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.profileApi(retrofit));
  }
}

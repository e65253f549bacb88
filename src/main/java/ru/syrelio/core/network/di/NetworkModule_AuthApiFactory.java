/*
 * Turns a Retrofit instance into an AuthApi through NetworkModule.INSTANCE.authApi, resolving
 * Retrofit from its provider only when get() runs.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.syrelio.core.network.api.AuthApi;

public final class NetworkModule_AuthApiFactory implements Factory<AuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_AuthApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return authApi(retrofitProvider.get());
  }

  public static NetworkModule_AuthApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_AuthApiFactory(retrofitProvider);
  }

  public static AuthApi authApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.authApi(retrofit));
  }
}

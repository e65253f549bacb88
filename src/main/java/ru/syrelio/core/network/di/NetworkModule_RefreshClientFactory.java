/*
 * Builds an OkHttpClient from a NetworkConfig alone via NetworkModule.INSTANCE.refreshClient, so
 * it depends on no TokenStore and no other client.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.syrelio.core.network.NetworkConfig;

public final class NetworkModule_RefreshClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkConfig> configProvider;

  private NetworkModule_RefreshClientFactory(Provider<NetworkConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the config on every call and asks the module for a client each time.
    return refreshClient(configProvider.get());
  }

  public static NetworkModule_RefreshClientFactory create(Provider<NetworkConfig> configProvider) {
    return new NetworkModule_RefreshClientFactory(configProvider);
  }

  /**
   * Because its only input is the config, this client can feed the separate OkHttpClient input of
   * NetworkModule_OkHttpFactory without forming a cycle. A null result throws
   * NullPointerException.
   */
  public static OkHttpClient refreshClient(NetworkConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.refreshClient(config));
  }
}

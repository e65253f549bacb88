/*
 * Builds the main OkHttpClient by passing a NetworkConfig, a TokenStore, a second OkHttpClient and
 * a Json instance to NetworkModule.INSTANCE.okHttp. All four providers are stored when the factory
 * is built and are resolved together inside get(), in parameter order.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import ru.syrelio.core.network.NetworkConfig;
import ru.syrelio.core.network.auth.TokenStore;

public final class NetworkModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkConfig> configProvider;

  private final Provider<TokenStore> storeProvider;

  /**
   * A separate OkHttpClient input. If this provider led back to this same factory, get() would
   * recurse without end, so it has to resolve to a binding other than the client this factory
   * returns.
   */
  private final Provider<OkHttpClient> refreshClientProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_OkHttpFactory(Provider<NetworkConfig> configProvider,
      Provider<TokenStore> storeProvider, Provider<OkHttpClient> refreshClientProvider,
      Provider<Json> jsonProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.refreshClientProvider = refreshClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public OkHttpClient get() {
    // Reads config, store, refresh client and json in that order and then calls the module; this
    // class caches nothing between calls.
    return okHttp(configProvider.get(), storeProvider.get(), refreshClientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_OkHttpFactory create(Provider<NetworkConfig> configProvider,
      Provider<TokenStore> storeProvider, Provider<OkHttpClient> refreshClientProvider,
      Provider<Json> jsonProvider) {
    return new NetworkModule_OkHttpFactory(configProvider, storeProvider, refreshClientProvider, jsonProvider);
  }

  public static OkHttpClient okHttp(NetworkConfig config, TokenStore store,
      OkHttpClient refreshClient, Json json) {
    // Rejects a null client from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.okHttp(config, store, refreshClient, json));
  }
}

/*
 * Builds the WsClient by passing a NetworkConfig, a TokenStore, two OkHttpClient instances and a
 * Json instance to WsModule.INSTANCE.webSocket. The five providers are only stored when the
 * factory is built and are resolved together in get().
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import ru.syrelio.core.network.NetworkConfig;
import ru.syrelio.core.network.auth.TokenStore;
import ru.syrelio.core.network.ws.WsClient;

public final class WsModule_WebSocketFactory implements Factory<WsClient> {
  private final Provider<NetworkConfig> configProvider;

  private final Provider<TokenStore> storeProvider;

  /**
   * The refresh client and the WebSocket client share the type OkHttpClient, so only argument
   * position tells them apart. Swapping them in create() or webSocket() still compiles but gives
   * each client the other's role.
   */
  private final Provider<OkHttpClient> refreshClientProvider;

  /**
   * The second OkHttpClient input; WsModule_WsClientFactory yields a client of this type built
   * from the config alone.
   */
  private final Provider<OkHttpClient> wsClientProvider;

  private final Provider<Json> jsonProvider;

  private WsModule_WebSocketFactory(Provider<NetworkConfig> configProvider,
      Provider<TokenStore> storeProvider, Provider<OkHttpClient> refreshClientProvider,
      Provider<OkHttpClient> wsClientProvider, Provider<Json> jsonProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.refreshClientProvider = refreshClientProvider;
    this.wsClientProvider = wsClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public WsClient get() {
    // Resolves providers in declaration order (config, store, refresh client, WebSocket client,
    // json) and builds a new WsClient each call.
    return webSocket(configProvider.get(), storeProvider.get(), refreshClientProvider.get(), wsClientProvider.get(), jsonProvider.get());
  }

  public static WsModule_WebSocketFactory create(Provider<NetworkConfig> configProvider,
      Provider<TokenStore> storeProvider, Provider<OkHttpClient> refreshClientProvider,
      Provider<OkHttpClient> wsClientProvider, Provider<Json> jsonProvider) {
    return new WsModule_WebSocketFactory(configProvider, storeProvider, refreshClientProvider, wsClientProvider, jsonProvider);
  }

  public static WsClient webSocket(NetworkConfig config, TokenStore store,
      OkHttpClient refreshClient, OkHttpClient wsClient, Json json) {
    // A null WsClient from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(WsModule.INSTANCE.webSocket(config, store, refreshClient, wsClient, json));
  }
}

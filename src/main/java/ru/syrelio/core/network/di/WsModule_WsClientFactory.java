/*
 * Builds an OkHttpClient from a NetworkConfig through WsModule.INSTANCE.wsClient. Its only input
 * is the config, and its result has the type WsModule_WebSocketFactory expects for its WebSocket
 * client argument.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.syrelio.core.network.NetworkConfig;

public final class WsModule_WsClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkConfig> configProvider;

  private WsModule_WsClientFactory(Provider<NetworkConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // The config is resolved on every call, and the module is asked for a client each time.
    return wsClient(configProvider.get());
  }

  public static WsModule_WsClientFactory create(Provider<NetworkConfig> configProvider) {
    return new WsModule_WsClientFactory(configProvider);
  }

  public static OkHttpClient wsClient(NetworkConfig config) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(WsModule.INSTANCE.wsClient(config));
  }
}

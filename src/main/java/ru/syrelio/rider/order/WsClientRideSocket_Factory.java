/*
 * Constructs a WsClientRideSocket around a WsClient: create() stores the client provider, and each
 * get() asks it for a client and passes that client to newInstance. A new socket object is created
 * on every get().
 */
package ru.syrelio.rider.order;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.ws.WsClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WsClientRideSocket_Factory implements Factory<WsClientRideSocket> {
  private final Provider<WsClient> clientProvider;

  private WsClientRideSocket_Factory(Provider<WsClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public WsClientRideSocket get() {
    // Whether several sockets share one WsClient depends on how the client provider is scoped.
    return newInstance(clientProvider.get());
  }

  public static WsClientRideSocket_Factory create(Provider<WsClient> clientProvider) {
    return new WsClientRideSocket_Factory(clientProvider);
  }

  public static WsClientRideSocket newInstance(WsClient client) {
    return new WsClientRideSocket(client);
  }
}

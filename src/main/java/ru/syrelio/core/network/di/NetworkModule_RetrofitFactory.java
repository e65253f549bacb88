/*
 * Assembles a Retrofit from a NetworkConfig, an OkHttpClient and a Json instance via
 * NetworkModule.INSTANCE.retrofit. Retrofit is the input type of the DriverApi, GeoApi, PricingApi
 * and RideApi factories in this package, which turn it into API objects for the repository
 * factories.
 */
package ru.syrelio.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.syrelio.core.network.NetworkConfig;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<NetworkConfig> configProvider;

  /**
   * Any OkHttpClient binding can fill this slot; which client Retrofit sends its calls through
   * depends on what this provider resolves to.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_RetrofitFactory(Provider<NetworkConfig> configProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // Reads all three providers and calls the module on each get(); this class itself caches
    // nothing.
    return retrofit(configProvider.get(), clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(Provider<NetworkConfig> configProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_RetrofitFactory(configProvider, clientProvider, jsonProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static Retrofit retrofit(NetworkConfig config, OkHttpClient client, Json json) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofit(config, client, json));
  }
}

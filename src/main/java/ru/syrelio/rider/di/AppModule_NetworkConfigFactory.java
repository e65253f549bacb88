/*
 * Provides AppModule's NetworkConfig through a stateless Dagger Factory; create() always returns
 * the same instance and get() asks AppModule again on every call.
 */
package ru.syrelio.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syrelio.core.network.NetworkConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_NetworkConfigFactory implements Factory<NetworkConfig> {
  @Override
  public NetworkConfig get() {
    return networkConfig();
  }

  public static AppModule_NetworkConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkConfig networkConfig() {
    // A null NetworkConfig from AppModule stops here with a NullPointerException rather than
    // reaching consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.networkConfig());
  }

  private static final class InstanceHolder {
    static final AppModule_NetworkConfigFactory INSTANCE = new AppModule_NetworkConfigFactory();
  }
}

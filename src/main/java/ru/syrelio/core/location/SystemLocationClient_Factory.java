/*
 * Supplies SystemLocationClient objects from a Context provider; the Context is looked up only
 * when get() runs, not when the factory is built.
 */
package ru.syrelio.core.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemLocationClient_Factory implements Factory<SystemLocationClient> {
  private final Provider<Context> contextProvider;

  private SystemLocationClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemLocationClient get() {
    // Each call builds a separate client, so callers that need one shared client must hold on to
    // the result.
    return newInstance(contextProvider.get());
  }

  public static SystemLocationClient_Factory create(Provider<Context> contextProvider) {
    return new SystemLocationClient_Factory(contextProvider);
  }

  public static SystemLocationClient newInstance(Context context) {
    return new SystemLocationClient(context);
  }
}

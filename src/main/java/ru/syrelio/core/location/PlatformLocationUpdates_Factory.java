/*
 * Supplies PlatformLocationUpdates objects, each built from the Context that the stored provider
 * yields when get() is called.
 */
package ru.syrelio.core.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlatformLocationUpdates_Factory implements Factory<PlatformLocationUpdates> {
  private final Provider<Context> contextProvider;

  private PlatformLocationUpdates_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformLocationUpdates get() {
    // No instance is kept: every call fetches a Context and constructs a new
    // PlatformLocationUpdates around it.
    return newInstance(contextProvider.get());
  }

  public static PlatformLocationUpdates_Factory create(Provider<Context> contextProvider) {
    return new PlatformLocationUpdates_Factory(contextProvider);
  }

  public static PlatformLocationUpdates newInstance(Context context) {
    return new PlatformLocationUpdates(context);
  }
}

/*
 * Factory for LocationTracker, which needs no dependencies.
 */
package ru.syrelio.core.location;

import dagger.internal.Factory;

public final class LocationTracker_Factory implements Factory<LocationTracker> {
  @Override
  public LocationTracker get() {
    return newInstance();
  }

  public static LocationTracker_Factory create() {
    // Hands out one shared factory. The holder class is initialised on first use, so the JVM
    // creates INSTANCE lazily and only once, while get() still builds a new tracker each call.
    return InstanceHolder.INSTANCE;
  }

  public static LocationTracker newInstance() {
    return new LocationTracker();
  }

  private static final class InstanceHolder {
    static final LocationTracker_Factory INSTANCE = new LocationTracker_Factory();
  }
}

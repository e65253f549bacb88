/*
 * Fills the updates and tracker fields of an existing LocationService from two providers.
 * injectMembers resolves both and delegates to the static injectors, which assign the fields
 * directly, so those fields must be reachable from this package and must not be final.
 */
package ru.syrelio.core.location;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  private final Provider<LocationUpdates> updatesProvider;

  private final Provider<LocationTracker> trackerProvider;

  private LocationService_MembersInjector(Provider<LocationUpdates> updatesProvider,
      Provider<LocationTracker> trackerProvider) {
    this.updatesProvider = updatesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(LocationService instance) {
    // Sets updates before tracker. Each call asks the providers again, so injecting the same
    // service twice can replace both fields.
    injectUpdates(instance, updatesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<LocationService> create(Provider<LocationUpdates> updatesProvider,
      Provider<LocationTracker> trackerProvider) {
    return new LocationService_MembersInjector(updatesProvider, trackerProvider);
  }

  /**
   * Static form that takes a ready value, for callers that want to set one field without going
   * through the providers.
   */
  public static void injectUpdates(LocationService instance, LocationUpdates updates) {
    instance.updates = updates;
  }

  public static void injectTracker(LocationService instance, LocationTracker tracker) {
    instance.tracker = tracker;
  }
}

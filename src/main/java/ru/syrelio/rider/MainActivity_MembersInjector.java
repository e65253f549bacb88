/*
 * Fills MainActivity's mapStyles field: create wraps a MapStyles provider, and injectMembers
 * fetches a value from it and hands it to injectMapStyles.
 */
package ru.syrelio.rider;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.syrelio.core.map.MapStyles;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MapStyles> mapStylesProvider;

  private MainActivity_MembersInjector(Provider<MapStyles> mapStylesProvider) {
    this.mapStylesProvider = mapStylesProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMapStyles(instance, mapStylesProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<MapStyles> mapStylesProvider) {
    return new MainActivity_MembersInjector(mapStylesProvider);
  }

  /**
   * Writes the field directly, so mapStyles must stay non-private and reachable from this package,
   * and renaming it needs a matching change here.
   */
  public static void injectMapStyles(MainActivity instance, MapStyles mapStyles) {
    instance.mapStyles = mapStyles;
  }
}

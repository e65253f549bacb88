/*
 * Exposes the marker boolean from NameViewModel_HiltModules.KeyModule.provide, which is always
 * true, as a Dagger Factory served through one shared instance.
 */
package ru.syrelio.feature.auth.name;

import dagger.internal.Factory;

public final class NameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create first reads INSTANCE,
   * relying on class initialization, which the JVM runs once.
   */
  private static final class InstanceHolder {
    static final NameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

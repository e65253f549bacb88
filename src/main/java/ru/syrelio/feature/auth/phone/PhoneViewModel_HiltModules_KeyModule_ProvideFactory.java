/*
 * Exposes the marker boolean from PhoneViewModel_HiltModules.KeyModule.provide, which is always
 * true, as a Dagger Factory served through one shared instance.
 */
package ru.syrelio.feature.auth.phone;

import dagger.internal.Factory;

public final class PhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create first reads INSTANCE,
   * relying on class initialization, which the JVM runs once.
   */
  private static final class InstanceHolder {
    static final PhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

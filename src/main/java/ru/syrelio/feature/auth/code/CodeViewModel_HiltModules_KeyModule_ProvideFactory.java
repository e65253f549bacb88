/*
 * Exposes the marker boolean from CodeViewModel_HiltModules.KeyModule.provide, which is always
 * true, as a Dagger Factory served through one shared instance.
 */
package ru.syrelio.feature.auth.code;

import dagger.internal.Factory;

public final class CodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create first reads INSTANCE,
   * relying on class initialization, which the JVM runs once.
   */
  private static final class InstanceHolder {
    static final CodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

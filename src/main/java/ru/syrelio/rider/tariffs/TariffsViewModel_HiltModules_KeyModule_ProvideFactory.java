/*
 * Supplies the Boolean for KeyModule's map entry. Both get() and provide() delegate to
 * KeyModule.provide(), so the value is always true.
 */
package ru.syrelio.rider.tariffs;

import dagger.internal.Factory;

public final class TariffsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TariffsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TariffsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The singleton is built only when create() first loads this holder, and JVM class
   * initialization makes that lazy creation thread-safe.
   */
  private static final class InstanceHolder {
    static final TariffsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TariffsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

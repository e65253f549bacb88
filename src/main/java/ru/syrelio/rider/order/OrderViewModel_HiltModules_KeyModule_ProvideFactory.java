/*
 * Wraps KeyModule.provide() as a stateless Dagger Factory of Boolean, so the map entry can be
 * supplied through the Factory interface from one shared instance.
 */
package ru.syrelio.rider.order;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true returned by provide() is autoboxed to Boolean here.
    return provide();
  }

  public static OrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value is defined in one place, KeyModule.
    return OrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

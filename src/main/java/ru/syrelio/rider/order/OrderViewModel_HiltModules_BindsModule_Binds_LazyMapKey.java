/*
 * Records the class name that keys the OrderViewModel ViewModel map entry.
 */
package ru.syrelio.rider.order;

public final class OrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.syrelio.rider.order.OrderViewModel";

  @SuppressWarnings("unused")
  static OrderViewModel keepFieldType;
}

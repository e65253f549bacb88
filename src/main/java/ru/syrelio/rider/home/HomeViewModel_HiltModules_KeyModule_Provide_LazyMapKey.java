/*
 * Records the class name that keys the HomeViewModel Boolean map entry.
 */
package ru.syrelio.rider.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.syrelio.rider.home.HomeViewModel";

  @SuppressWarnings("unused")
  static HomeViewModel keepFieldType;
}

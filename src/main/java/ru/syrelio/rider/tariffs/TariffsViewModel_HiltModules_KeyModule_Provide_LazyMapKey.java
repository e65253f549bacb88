/*
 * Holds the class-name string used as the lazy key for KeyModule's map entry.
 */
package ru.syrelio.rider.tariffs;

public final class TariffsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.syrelio.rider.tariffs.TariffsViewModel";

  static TariffsViewModel keepFieldType;
}

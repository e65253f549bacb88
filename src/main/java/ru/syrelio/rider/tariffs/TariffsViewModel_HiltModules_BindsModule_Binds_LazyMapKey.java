/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule entry.
 */
package ru.syrelio.rider.tariffs;

public final class TariffsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.syrelio.rider.tariffs.TariffsViewModel";

  static TariffsViewModel keepFieldType;
}

/*
 * Holds the fully qualified class name used as the lazy map key for NameViewModel.
 */
package ru.syrelio.feature.auth.name;

public final class NameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NameViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.name.NameViewModel";
}

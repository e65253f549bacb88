/*
 * Holds the fully qualified class name used as the lazy map key for CodeViewModel.
 */
package ru.syrelio.feature.auth.code;

public final class CodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CodeViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.code.CodeViewModel";
}

/*
 * Holds the fully qualified class name used as the lazy map key for PhoneViewModel.
 */
package ru.syrelio.feature.auth.phone;

public final class PhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PhoneViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.phone.PhoneViewModel";
}

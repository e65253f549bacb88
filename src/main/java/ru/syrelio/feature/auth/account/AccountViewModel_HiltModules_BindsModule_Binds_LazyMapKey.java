/*
 * Holds the fully qualified class name used as the lazy map key for AccountViewModel.
 */
package ru.syrelio.feature.auth.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.account.AccountViewModel";
}

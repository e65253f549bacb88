/*
 * Holds SessionViewModel's fully qualified name as the string form of BindsModule's map key.
 */
package ru.syrelio.feature.auth.session;

public final class SessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SessionViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.session.SessionViewModel";
}

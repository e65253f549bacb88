/*
 * Holds SessionViewModel's fully qualified name as the string form of KeyModule's map key.
 */
package ru.syrelio.feature.auth.session;

public final class SessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SessionViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.syrelio.feature.auth.session.SessionViewModel";
}

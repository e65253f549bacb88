/*
 * Records the class name that keys the SearchViewModel Boolean map entry.
 */
package ru.syrelio.rider.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.syrelio.rider.search.SearchViewModel";

  @SuppressWarnings("unused")
  static SearchViewModel keepFieldType;
}

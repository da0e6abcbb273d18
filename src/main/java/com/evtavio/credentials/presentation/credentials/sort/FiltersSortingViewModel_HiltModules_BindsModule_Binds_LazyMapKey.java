/*
 * Keeps FiltersSortingViewModel's fully qualified class name as the string form of the binds-map
 * key, beside a static field typed with that class.
 */
package com.evtavio.credentials.presentation.credentials.sort;

public final class FiltersSortingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FiltersSortingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.credentials.sort.FiltersSortingViewModel";
}

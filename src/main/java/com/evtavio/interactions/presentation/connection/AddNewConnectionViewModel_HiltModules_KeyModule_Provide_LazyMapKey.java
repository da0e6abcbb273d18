package com.evtavio.interactions.presentation.connection;

/**
 * Holds the class name used as the lazy map key for {@link AddNewConnectionViewModel}.
 */
public final class AddNewConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddNewConnectionViewModel keepFieldType;

  /**
   * Must equal AddNewConnectionViewModel's fully qualified name. Moving or renaming the class
   * requires updating this string.
   */
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.AddNewConnectionViewModel";
}

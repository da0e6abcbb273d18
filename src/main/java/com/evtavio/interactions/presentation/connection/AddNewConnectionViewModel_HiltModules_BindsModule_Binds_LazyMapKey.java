package com.evtavio.interactions.presentation.connection;

/**
 * Holds the class name used as the lazy map key for {@link AddNewConnectionViewModel}.
 */
public final class AddNewConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a static reference to the AddNewConnectionViewModel type and is never assigned here.
   */
  static AddNewConnectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.AddNewConnectionViewModel";
}

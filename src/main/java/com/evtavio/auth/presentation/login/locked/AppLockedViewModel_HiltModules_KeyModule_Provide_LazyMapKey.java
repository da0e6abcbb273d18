package com.evtavio.auth.presentation.login.locked;

public final class AppLockedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned. It only references the type the key string names.
   */
  static AppLockedViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.locked.AppLockedViewModel";
}

package com.evtavio.auth.presentation.login.withbiometrics;

public final class LogInWithBiometricsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned. It only references the type the key string names.
   */
  static LogInWithBiometricsViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsViewModel";
}

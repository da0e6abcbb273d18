package com.evtavio.auth.presentation.login.locked.otp;

public final class AppOTPLockedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned. It only references the type the key string names.
   */
  static AppOTPLockedViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedViewModel";
}

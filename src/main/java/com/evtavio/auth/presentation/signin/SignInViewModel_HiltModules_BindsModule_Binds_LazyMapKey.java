/*
 * Records SignInViewModel's class name as the key string for BindsModule's lazy map entry.
 */
package com.evtavio.auth.presentation.signin;

public final class SignInViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.signin.SignInViewModel";

  static SignInViewModel keepFieldType;
}

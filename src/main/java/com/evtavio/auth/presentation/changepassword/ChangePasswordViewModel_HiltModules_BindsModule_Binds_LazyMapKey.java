/*
 * Records ChangePasswordViewModel's fully qualified name as the string key for BindsModule's
 * lazily keyed map entry.
 */
package com.evtavio.auth.presentation.changepassword;

public final class ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChangePasswordViewModel keepFieldType;
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.changepassword.ChangePasswordViewModel";
}

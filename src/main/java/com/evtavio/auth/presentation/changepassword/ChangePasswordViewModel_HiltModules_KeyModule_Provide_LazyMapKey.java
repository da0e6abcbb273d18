/*
 * Records the same class name for KeyModule's provide() entry, so both Hilt maps share one key.
 */
package com.evtavio.auth.presentation.changepassword;

public final class ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChangePasswordViewModel keepFieldType;
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.changepassword.ChangePasswordViewModel";
}

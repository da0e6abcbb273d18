/*
 * Class-name string matching the key-set entry's lazy class key for LogoutViewModel.
 */
package com.evtavio.more.presentation.logout;

public final class LogoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LogoutViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.logout.LogoutViewModel";
}

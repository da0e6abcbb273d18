/*
 * Holds MyAccountViewViewModel's fully qualified name, used as the lazy class key for its key-set
 * entry.
 */
package com.evtavio.more.presentation.account;

public final class MyAccountViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyAccountViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.account.MyAccountViewViewModel";
}

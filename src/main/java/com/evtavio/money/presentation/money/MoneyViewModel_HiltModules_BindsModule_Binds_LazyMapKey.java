/*
 * Holds MoneyViewModel's fully qualified name as a string, the lazy map key for the binds entry.
 */
package com.evtavio.money.presentation.money;

public final class MoneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.money.presentation.money.MoneyViewModel";

  static MoneyViewModel keepFieldType;
}

/*
 * Holds the fully qualified class name used as the lazy map key for the KeyModule entry.
 */
package com.evtavio.auth.presentation.registration.accountready;

public final class AccountReadyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The field's type references the class, tying it to the string name below.
   */
  static AccountReadyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.registration.accountready.AccountReadyViewModel";
}

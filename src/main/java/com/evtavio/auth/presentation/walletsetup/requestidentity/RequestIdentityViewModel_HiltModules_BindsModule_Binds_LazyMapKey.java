/*
 * Holds the class name string that keys the BindsModule map entry, plus a field typed to that view
 * model.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity;

public final class RequestIdentityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityViewModel";
  static RequestIdentityViewModel keepFieldType;
}

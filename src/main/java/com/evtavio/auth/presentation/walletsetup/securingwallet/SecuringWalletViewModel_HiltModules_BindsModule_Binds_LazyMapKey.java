/*
 * Holds the class name string that keys the BindsModule map entry, plus a field typed to that view
 * model.
 */
package com.evtavio.auth.presentation.walletsetup.securingwallet;

public final class SecuringWalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletViewModel";
  static SecuringWalletViewModel keepFieldType;
}

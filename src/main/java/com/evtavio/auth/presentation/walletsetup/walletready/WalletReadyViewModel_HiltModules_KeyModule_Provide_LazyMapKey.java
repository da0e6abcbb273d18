/*
 * Stores the KeyModule entry's lazy class key as the fully qualified WalletReadyViewModel name,
 * together with a static field whose declared type is that view model.
 */
package com.evtavio.auth.presentation.walletsetup.walletready;

@SuppressWarnings("unused")
public final class WalletReadyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyViewModel";

  @SuppressWarnings("rawtypes")
  static WalletReadyViewModel keepFieldType;
}

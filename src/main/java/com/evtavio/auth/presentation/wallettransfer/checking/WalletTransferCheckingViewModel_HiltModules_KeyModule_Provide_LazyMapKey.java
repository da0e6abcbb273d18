/*
 * Records the KeyModule entry's lazy class key as the fully qualified
 * WalletTransferCheckingViewModel name, with a static field declared of that view model type
 * beside it.
 */
package com.evtavio.auth.presentation.wallettransfer.checking;

@SuppressWarnings("unused")
public final class WalletTransferCheckingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel";

  @SuppressWarnings("rawtypes")
  static WalletTransferCheckingViewModel keepFieldType;
}

/*
 * Keeps the KeyModule entry's lazy class key as the fully qualified
 * WalletTransferProgressViewModel name, together with a static field declared with that view model
 * type.
 */
package com.evtavio.auth.presentation.wallettransfer.progress;

@SuppressWarnings("unused")
public final class WalletTransferProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressViewModel";

  @SuppressWarnings("rawtypes")
  static WalletTransferProgressViewModel keepFieldType;
}

package com.evtavio.auth.presentation.wallettransfer.success;

/**
 * If WalletTransferSuccessViewModel is moved or renamed, the name string must change too, or the
 * key stops matching.
 */
public final class WalletTransferSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Fully qualified name of the ViewModel class used as the lazy map key.
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessViewModel";

  // Keeps a reference to the keyed ViewModel type.
  static WalletTransferSuccessViewModel keepFieldType;
}

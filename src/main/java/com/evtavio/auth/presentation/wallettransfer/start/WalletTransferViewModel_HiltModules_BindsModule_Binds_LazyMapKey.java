package com.evtavio.auth.presentation.wallettransfer.start;

/**
 * If WalletTransferViewModel is moved or renamed, the name string must change too, or the key
 * stops matching.
 */
public final class WalletTransferViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Fully qualified name of the ViewModel class used as the lazy map key.
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.wallettransfer.start.WalletTransferViewModel";

  // Keeps a reference to the keyed ViewModel type.
  static WalletTransferViewModel keepFieldType;
}

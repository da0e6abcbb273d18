/*
 * Keeps CryptoReaderViewModel's qualified name as a string map key, plus a field typed to that
 * class.
 */
package com.evtavio.interactions.presentation.cryptoscan;

public final class CryptoReaderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CryptoReaderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.cryptoscan.CryptoReaderViewModel";
}

/*
 * Supplies the class-name string for the binds entry's lazy class key, so the map can key by name.
 */
package com.evtavio.more.presentation.crypto.scan;

public final class CryptographScanFlowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CryptographScanFlowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.crypto.scan.CryptographScanFlowViewModel";
}

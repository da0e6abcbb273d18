/*
 * Class-name string for the key-set entry's lazy class key, identical to the binds entry's name.
 */
package com.evtavio.more.presentation.crypto.scan;

public final class CryptographScanFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CryptographScanFlowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.crypto.scan.CryptographScanFlowViewModel";
}

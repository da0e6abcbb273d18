/*
 * Lazy map key for the barcode view model's key-set entry, matching the binding's key string, plus
 * a field referencing the class.
 */
package com.evtavio.interactions.presentation.connection.qrscan;

public final class BarcodeReaderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderViewModel";

  static BarcodeReaderViewModel keepFieldType;
}

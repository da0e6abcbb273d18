/*
 * Lazy map key for the QR view model's binding, as its qualified class name, plus a field
 * referencing the class.
 */
package com.evtavio.interactions.presentation.connection.qr;

public final class AddNewConnectionQRViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.qr.AddNewConnectionQRViewModel";

  static AddNewConnectionQRViewModel keepFieldType;
}

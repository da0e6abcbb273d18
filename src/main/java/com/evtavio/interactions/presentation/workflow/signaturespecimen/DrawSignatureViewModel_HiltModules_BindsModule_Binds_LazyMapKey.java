/*
 * Keeps the class name used as BindsModule's lazy map key, plus a field typed as that view model.
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen;

public final class DrawSignatureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DrawSignatureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureViewModel";
}

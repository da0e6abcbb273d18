/*
 * Holds the class-name key for the binds map entry; keepFieldType keeps DocumentScanViewModel
 * referenced.
 */
package com.evtavio.interactions.presentation.workflow.documentscan;

public final class DocumentScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DocumentScanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanViewModel";
}

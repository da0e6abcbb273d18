/*
 * Carries the class-name key for the binds map entry, with a field typed IDScanningViewModel.
 */
package com.evtavio.interactions.presentation.workflow.idscanning;

public final class IDScanningViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IDScanningViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.idscanning.IDScanningViewModel";
}

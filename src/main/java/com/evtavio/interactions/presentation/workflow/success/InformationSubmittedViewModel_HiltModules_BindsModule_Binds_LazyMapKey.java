/*
 * Records the lazy class key for BindsModule's map entry as a fully qualified name string, plus a
 * field typed as InformationSubmittedViewModel that keeps the class referenced.
 */
package com.evtavio.interactions.presentation.workflow.success;

public final class InformationSubmittedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InformationSubmittedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.success.InformationSubmittedViewModel";
}

/*
 * Lazy key name and typed field for the bind entry of the sheet view model.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet;

public final class WorkflowWebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkflowWebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.webview.sheet.WorkflowWebViewViewModel";
}

/*
 * Lazy key holder for the key-set entry; the string must equal the class's full name.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet;

public final class WorkflowWebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkflowWebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.webview.sheet.WorkflowWebViewViewModel";
}

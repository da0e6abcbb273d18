/*
 * Holds WorkflowViewModel's fully qualified class name, the string form of the KeyModule map key.
 */
package com.evtavio.interactions.presentation.workflow;

public final class WorkflowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.WorkflowViewModel";

  static WorkflowViewModel keepFieldType;
}

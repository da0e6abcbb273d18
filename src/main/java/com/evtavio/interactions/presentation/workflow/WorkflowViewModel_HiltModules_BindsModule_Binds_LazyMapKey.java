/*
 * Holds WorkflowViewModel's fully qualified class name, the string form of the BindsModule map
 * key.
 */
package com.evtavio.interactions.presentation.workflow;

public final class WorkflowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.WorkflowViewModel";

  static WorkflowViewModel keepFieldType;
}

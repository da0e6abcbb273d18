/*
 * Holds the class-name key for the binds map entry; keepFieldType keeps
 * WorkflowPaymentResultViewModel referenced as a type.
 */
package com.evtavio.interactions.presentation.workflow.payment.result;

public final class WorkflowPaymentResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkflowPaymentResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.payment.result.WorkflowPaymentResultViewModel";
}

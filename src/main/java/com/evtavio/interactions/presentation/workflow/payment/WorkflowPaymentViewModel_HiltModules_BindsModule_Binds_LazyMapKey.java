/*
 * Holds the class-name key for the binds map entry; keepFieldType keeps WorkflowPaymentViewModel
 * referenced.
 */
package com.evtavio.interactions.presentation.workflow.payment;

public final class WorkflowPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkflowPaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.payment.WorkflowPaymentViewModel";
}

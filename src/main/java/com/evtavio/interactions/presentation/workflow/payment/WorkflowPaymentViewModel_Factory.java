/*
 * Gives Dagger a factory for WorkflowPaymentViewModel: get calls newInstance, which runs the
 * no-argument constructor on every call, while create always returns one shared factory object.
 */
package com.evtavio.interactions.presentation.workflow.payment;

import dagger.internal.Factory;

public final class WorkflowPaymentViewModel_Factory implements Factory<WorkflowPaymentViewModel> {
  @Override
  public WorkflowPaymentViewModel get() {
    return newInstance();
  }

  public static WorkflowPaymentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkflowPaymentViewModel newInstance() {
    return new WorkflowPaymentViewModel();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create call, through class initialization.
   */
  private static final class InstanceHolder {
    static final WorkflowPaymentViewModel_Factory INSTANCE = new WorkflowPaymentViewModel_Factory();
  }
}

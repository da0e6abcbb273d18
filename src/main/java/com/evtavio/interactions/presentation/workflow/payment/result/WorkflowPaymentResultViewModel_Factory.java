/*
 * Gives Dagger a factory for WorkflowPaymentResultViewModel: get delegates to newInstance, so each
 * call builds a new view model with the no-argument constructor, and create always returns one
 * shared factory.
 */
package com.evtavio.interactions.presentation.workflow.payment.result;

import dagger.internal.Factory;

public final class WorkflowPaymentResultViewModel_Factory implements Factory<WorkflowPaymentResultViewModel> {
  @Override
  public WorkflowPaymentResultViewModel get() {
    return newInstance();
  }

  public static WorkflowPaymentResultViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkflowPaymentResultViewModel newInstance() {
    return new WorkflowPaymentResultViewModel();
  }

  /**
   * Holder idiom: INSTANCE is created on the first create call, through class initialization.
   */
  private static final class InstanceHolder {
    static final WorkflowPaymentResultViewModel_Factory INSTANCE = new WorkflowPaymentResultViewModel_Factory();
  }
}

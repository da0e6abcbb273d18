/*
 * Dagger factory for KeyModule's map entry: get boxes the result of provide, which forwards to
 * KeyModule.provide and therefore always yields true. create returns one shared factory instance.
 */
package com.evtavio.interactions.presentation.workflow.payment;

import dagger.internal.Factory;

public final class WorkflowPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkflowPaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final WorkflowPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

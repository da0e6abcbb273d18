/*
 * Dagger factory for KeyModule's map entry: get boxes the boolean from provide, which forwards to
 * KeyModule.provide and so always returns true. create hands back one shared factory instance.
 */
package com.evtavio.interactions.presentation.workflow.payment.result;

import dagger.internal.Factory;

public final class WorkflowPaymentResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowPaymentResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkflowPaymentResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily when create first loads this holder class.
   */
  private static final class InstanceHolder {
    static final WorkflowPaymentResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowPaymentResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

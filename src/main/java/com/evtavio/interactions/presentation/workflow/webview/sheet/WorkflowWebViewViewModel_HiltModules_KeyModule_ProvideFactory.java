/*
 * Dagger factory for the sheet view model's key-set entry. get() boxes provide(), which forwards
 * to KeyModule.provide() and so always yields true. create() returns the single instance from the
 * holder.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet;

import dagger.internal.Factory;

public final class WorkflowWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowWebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkflowWebViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily created singleton, initialised by the JVM when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final WorkflowWebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowWebViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

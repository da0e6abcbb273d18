/*
 * Wraps KeyModule's flag as a Dagger factory of Boolean. create() returns a single instance
 * created lazily through the holder class. get() boxes provide(), which forwards to
 * KeyModule.provide() and therefore always returns true, so sharing one instance has no effect on
 * the result.
 */
package com.evtavio.interactions.presentation.workflow.verification.face;

import dagger.internal.Factory;

public final class WorkflowFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkflowFaceVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WorkflowFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

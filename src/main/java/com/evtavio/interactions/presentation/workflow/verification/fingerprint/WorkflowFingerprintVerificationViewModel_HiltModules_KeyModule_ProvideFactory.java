/*
 * Turns KeyModule's flag into a Dagger factory of Boolean. create() ignores its empty argument
 * list and always hands back the same lazily built instance. get() boxes provide(), which
 * delegates to KeyModule.provide() and so always yields true, since that method takes no input and
 * holds no state.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint;

import dagger.internal.Factory;

public final class WorkflowFingerprintVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowFingerprintVerificationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkflowFingerprintVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WorkflowFingerprintVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowFingerprintVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the key-set entry for the passphrase verification view model to Dagger. get() boxes the
 * result of provide(), which forwards to KeyModule.provide() and so yields true. create() returns
 * one shared factory held lazily in the nested holder class.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase;

import dagger.internal.Factory;

public final class WorkflowPassphraseVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkflowPassphraseVerificationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegating keeps the module as the single source of the value instead of repeating the
    // constant here.
    return WorkflowPassphraseVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WorkflowPassphraseVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkflowPassphraseVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Builds the passphrase verification view model for Dagger, which needs no dependencies. get()
 * delegates to newInstance(), so every call returns a fresh view model. create() returns one
 * shared factory, which the nested holder class initialises the first time create() is used.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase;

import dagger.internal.Factory;

public final class WorkflowPassphraseVerificationViewModel_Factory implements Factory<WorkflowPassphraseVerificationViewModel> {
  @Override
  public WorkflowPassphraseVerificationViewModel get() {
    return newInstance();
  }

  public static WorkflowPassphraseVerificationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkflowPassphraseVerificationViewModel newInstance() {
    return new WorkflowPassphraseVerificationViewModel();
  }

  /**
   * The JVM initialises this holder class only on first access, so INSTANCE is created lazily and
   * exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    static final WorkflowPassphraseVerificationViewModel_Factory INSTANCE = new WorkflowPassphraseVerificationViewModel_Factory();
  }
}

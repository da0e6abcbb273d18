/*
 * Supplies a new SendingSubmittedStepsViewModel to Dagger on each get() call, through one shared
 * factory object that create() returns.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps;

import dagger.internal.Factory;

public final class SendingSubmittedStepsViewModel_Factory implements Factory<SendingSubmittedStepsViewModel> {
  @Override
  public SendingSubmittedStepsViewModel get() {
    return newInstance();
  }

  public static SendingSubmittedStepsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SendingSubmittedStepsViewModel newInstance() {
    return new SendingSubmittedStepsViewModel();
  }

  /**
   * The nested holder defers building the shared factory until create() first reads INSTANCE,
   * relying on Java class initialization.
   */
  private static final class InstanceHolder {
    static final SendingSubmittedStepsViewModel_Factory INSTANCE = new SendingSubmittedStepsViewModel_Factory();
  }
}

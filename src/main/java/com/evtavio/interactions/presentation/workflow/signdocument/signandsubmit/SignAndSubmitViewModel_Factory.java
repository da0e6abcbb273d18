/*
 * Supplies a new SignAndSubmitViewModel to Dagger on each get() call, through a single shared
 * factory returned by create().
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit;

import dagger.internal.Factory;

public final class SignAndSubmitViewModel_Factory implements Factory<SignAndSubmitViewModel> {
  @Override
  public SignAndSubmitViewModel get() {
    return newInstance();
  }

  public static SignAndSubmitViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignAndSubmitViewModel newInstance() {
    return new SignAndSubmitViewModel();
  }

  /**
   * The holder class builds the shared factory only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final SignAndSubmitViewModel_Factory INSTANCE = new SignAndSubmitViewModel_Factory();
  }
}

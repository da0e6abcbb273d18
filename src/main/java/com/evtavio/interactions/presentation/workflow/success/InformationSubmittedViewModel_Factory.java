/*
 * Supplies InformationSubmittedViewModel to Dagger through one stateless factory. create() returns
 * a single instance that is built lazily on first use, and every get() call goes through
 * newInstance(), which constructs a new view model with no dependencies.
 */
package com.evtavio.interactions.presentation.workflow.success;

import dagger.internal.Factory;

public final class InformationSubmittedViewModel_Factory implements Factory<InformationSubmittedViewModel> {
  @Override
  public InformationSubmittedViewModel get() {
    return newInstance();
  }

  public static InformationSubmittedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InformationSubmittedViewModel newInstance() {
    return new InformationSubmittedViewModel();
  }

  private static final class InstanceHolder {
    static final InformationSubmittedViewModel_Factory INSTANCE = new InformationSubmittedViewModel_Factory();
  }
}

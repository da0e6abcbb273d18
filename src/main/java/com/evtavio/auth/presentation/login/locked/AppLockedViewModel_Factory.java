/*
 * Supplies AppLockedViewModel instances through one stateless factory that is shared by all
 * callers; get() and newInstance() both build a new view model with no arguments.
 */
package com.evtavio.auth.presentation.login.locked;

import dagger.internal.Factory;

public final class AppLockedViewModel_Factory implements Factory<AppLockedViewModel> {
  @Override
  public AppLockedViewModel get() {
    return newInstance();
  }

  public static AppLockedViewModel_Factory create() {
    // The holder class creates the single factory on first use, and class initialization makes
    // that creation thread safe.
    return InstanceHolder.INSTANCE;
  }

  public static AppLockedViewModel newInstance() {
    return new AppLockedViewModel();
  }

  private static final class InstanceHolder {
    static final AppLockedViewModel_Factory INSTANCE = new AppLockedViewModel_Factory();
  }
}

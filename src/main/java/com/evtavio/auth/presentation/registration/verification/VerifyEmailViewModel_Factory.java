/*
 * Builds VerifyEmailViewModel objects for Dagger; the viewmodel takes no dependencies, so each get
 * just returns a new one.
 */
package com.evtavio.auth.presentation.registration.verification;

import dagger.internal.Factory;

public final class VerifyEmailViewModel_Factory implements Factory<VerifyEmailViewModel> {
  @Override
  public VerifyEmailViewModel get() {
    return newInstance();
  }

  public static VerifyEmailViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerifyEmailViewModel newInstance() {
    return new VerifyEmailViewModel();
  }

  /**
   * Java initializes this holder only when create first reads it, so the shared factory is built
   * lazily and just once.
   */
  private static final class InstanceHolder {
    static final VerifyEmailViewModel_Factory INSTANCE = new VerifyEmailViewModel_Factory();
  }
}

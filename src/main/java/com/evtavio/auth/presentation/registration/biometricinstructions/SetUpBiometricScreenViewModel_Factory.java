/*
 * Supplies SetUpBiometricScreenViewModel to Dagger without any dependencies. A single lazily built
 * factory is returned by create(), and each get() call creates a new view model through
 * newInstance().
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import dagger.internal.Factory;

public final class SetUpBiometricScreenViewModel_Factory implements Factory<SetUpBiometricScreenViewModel> {
  @Override
  public SetUpBiometricScreenViewModel get() {
    return newInstance();
  }

  public static SetUpBiometricScreenViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetUpBiometricScreenViewModel newInstance() {
    return new SetUpBiometricScreenViewModel();
  }

  /**
   * The holder idiom builds INSTANCE on the first call to create().
   */
  private static final class InstanceHolder {
    static final SetUpBiometricScreenViewModel_Factory INSTANCE = new SetUpBiometricScreenViewModel_Factory();
  }
}

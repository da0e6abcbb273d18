/*
 * Supplies FingerprintSetupInstructionsViewModel to Dagger without any dependencies. create()
 * always returns one lazily built factory instance, and each get() call goes through newInstance()
 * to construct a new view model.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import dagger.internal.Factory;

public final class FingerprintSetupInstructionsViewModel_Factory implements Factory<FingerprintSetupInstructionsViewModel> {
  @Override
  public FingerprintSetupInstructionsViewModel get() {
    return newInstance();
  }

  public static FingerprintSetupInstructionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FingerprintSetupInstructionsViewModel newInstance() {
    return new FingerprintSetupInstructionsViewModel();
  }

  /**
   * The holder class delays building the shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    static final FingerprintSetupInstructionsViewModel_Factory INSTANCE = new FingerprintSetupInstructionsViewModel_Factory();
  }
}

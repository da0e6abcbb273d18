/*
 * Supplies FaceSetupInstructionsViewModel to Dagger without any dependencies. One shared factory
 * object, returned by create(), builds a fresh view model through newInstance() on each get()
 * call.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import dagger.internal.Factory;

public final class FaceSetupInstructionsViewModel_Factory implements Factory<FaceSetupInstructionsViewModel> {
  @Override
  public FaceSetupInstructionsViewModel get() {
    return newInstance();
  }

  public static FaceSetupInstructionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaceSetupInstructionsViewModel newInstance() {
    return new FaceSetupInstructionsViewModel();
  }

  /**
   * The holder builds the shared factory the first time create() reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final FaceSetupInstructionsViewModel_Factory INSTANCE = new FaceSetupInstructionsViewModel_Factory();
  }
}

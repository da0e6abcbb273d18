/*
 * Wraps KeyModule.provide() for FaceSetupInstructionsViewModel as a Dagger Factory of Boolean.
 * Every create() call returns the same lazily built instance, and get() boxes the true that
 * provide() returns.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import dagger.internal.Factory;

public final class FaceSetupInstructionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaceSetupInstructionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the key-set value is defined only in KeyModule.
   */
  public static boolean provide() {
    return FaceSetupInstructionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FaceSetupInstructionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaceSetupInstructionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

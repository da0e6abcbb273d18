/*
 * Wraps FaceVerificationViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean,
 * with get() boxing its result and create returning a single shared instance.
 */
package com.evtavio.interactions.presentation.verification.face;

import dagger.internal.Factory;

@SuppressWarnings({
    "cast",
    "deprecation"
})
public final class FaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same object, built once when InstanceHolder is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FaceVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

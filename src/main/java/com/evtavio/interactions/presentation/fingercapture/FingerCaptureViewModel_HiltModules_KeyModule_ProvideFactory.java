/*
 * Supplies the key-set flag for FingerCaptureViewModel by delegating to KeyModule.provide, so the
 * value is defined in one place.
 */
package com.evtavio.interactions.presentation.fingercapture;

import dagger.internal.Factory;

public final class FingerCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FingerCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FingerCaptureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first use, so every create() call returns this one shared
   * instance.
   */
  private static final class InstanceHolder {
    static final FingerCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FingerCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

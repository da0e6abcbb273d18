/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both return
 * the module's constant true, while create returns one shared instance.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

import dagger.internal.Factory;

public final class RegistrationFaceCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide into a Boolean.
    return provide();
  }

  public static RegistrationFaceCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so the single instance loaded lazily by the holder class serves
    // every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationFaceCaptureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationFaceCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationFaceCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

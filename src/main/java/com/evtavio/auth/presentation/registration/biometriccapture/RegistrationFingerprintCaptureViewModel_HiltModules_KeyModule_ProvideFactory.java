/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both return
 * the module's constant true, and create returns one shared instance.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

import dagger.internal.Factory;

public final class RegistrationFingerprintCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide into a Boolean.
    return provide();
  }

  public static RegistrationFingerprintCaptureViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The factory has no state, so the one instance loaded lazily by the holder class is shared by
    // all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationFingerprintCaptureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationFingerprintCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationFingerprintCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

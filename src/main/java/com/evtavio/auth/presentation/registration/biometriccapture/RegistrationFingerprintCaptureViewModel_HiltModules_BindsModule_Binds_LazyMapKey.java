/*
 * Holds the fully qualified class name that serves as the lazy map key for the BindsModule entry.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

public final class RegistrationFingerprintCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The field's type references the class, linking it to the string name below.
   */
  static RegistrationFingerprintCaptureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel";
}

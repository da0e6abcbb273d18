/*
 * Holds the fully qualified class name that serves as the lazy map key for the BindsModule entry.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

public final class RegistrationFaceCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The field's type references the class, tying it to the string name below.
   */
  static RegistrationFaceCaptureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureViewModel";
}

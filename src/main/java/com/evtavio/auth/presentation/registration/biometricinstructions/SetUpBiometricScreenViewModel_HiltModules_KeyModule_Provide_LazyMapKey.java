package com.evtavio.auth.presentation.registration.biometricinstructions;

/**
 * Renaming or moving the ViewModel class must update this string, or the lazy key stops matching.
 */
public final class SetUpBiometricScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the key class type referenced.
  @SuppressWarnings("unused")
  static com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreenViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreenViewModel";
}

package com.evtavio.auth.presentation.registration.createaccount;

/**
 * Moving or renaming the ViewModel class must update this string to keep the key matching.
 */
public final class CreateAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the key class type referenced.
  @SuppressWarnings("unused")
  static com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel";
}

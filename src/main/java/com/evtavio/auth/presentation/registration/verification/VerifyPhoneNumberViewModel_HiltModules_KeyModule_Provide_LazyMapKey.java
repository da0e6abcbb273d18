/*
 * Names the viewmodel class that keys KeyModule's key-set entry, the same string used for
 * BindsModule's entry.
 */
package com.evtavio.auth.presentation.registration.verification;

public final class VerifyPhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel";

  static VerifyPhoneNumberViewModel keepFieldType;
}

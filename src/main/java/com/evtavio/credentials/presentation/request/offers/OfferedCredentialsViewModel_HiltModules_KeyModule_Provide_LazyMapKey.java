/*
 * Holds the fully qualified OfferedCredentialsViewModel class name as the string form of the
 * key-set entry's lazy map key.
 */
package com.evtavio.credentials.presentation.request.offers;

public final class OfferedCredentialsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.request.offers.OfferedCredentialsViewModel";

  static OfferedCredentialsViewModel keepFieldType;
}

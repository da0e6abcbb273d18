/*
 * Stores CredentialDetailsViewModel's fully qualified class name as the string form of the
 * binds-map key, beside a static field typed with that class.
 */
package com.evtavio.credentials.presentation.details;

public final class CredentialDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CredentialDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.details.CredentialDetailsViewModel";
}

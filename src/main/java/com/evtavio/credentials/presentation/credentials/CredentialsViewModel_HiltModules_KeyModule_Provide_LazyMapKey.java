/*
 * Supplies CredentialsViewModel's fully qualified name as the string key for KeyModule's map
 * entry, together with a field typed as that class.
 */
package com.evtavio.credentials.presentation.credentials;

public final class CredentialsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CredentialsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.credentials.CredentialsViewModel";
}

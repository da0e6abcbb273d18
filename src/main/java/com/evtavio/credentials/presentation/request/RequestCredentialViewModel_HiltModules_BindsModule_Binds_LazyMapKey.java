/*
 * Holds the view model's fully qualified class name as the string form of the binds entry's lazy
 * map key.
 */
package com.evtavio.credentials.presentation.request;

public final class RequestCredentialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.request.RequestCredentialViewModel";

  static RequestCredentialViewModel keepFieldType;
}

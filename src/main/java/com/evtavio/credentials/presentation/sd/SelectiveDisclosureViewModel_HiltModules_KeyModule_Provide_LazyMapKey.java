/*
 * Holds the SelectiveDisclosureViewModel class name as the string form of the key-set entry's lazy
 * map key.
 */
package com.evtavio.credentials.presentation.sd;

public final class SelectiveDisclosureViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.sd.SelectiveDisclosureViewModel";

  static SelectiveDisclosureViewModel keepFieldType;
}

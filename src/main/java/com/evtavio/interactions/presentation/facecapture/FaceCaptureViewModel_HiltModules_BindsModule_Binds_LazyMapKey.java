/*
 * Keeps FaceCaptureViewModel's qualified name as a string map key, plus a field typed to that
 * class.
 */
package com.evtavio.interactions.presentation.facecapture;

public final class FaceCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FaceCaptureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.facecapture.FaceCaptureViewModel";
}

/*
 * Keeps FingerCaptureViewModel's qualified name as a string map key, plus a field typed to that
 * class.
 */
package com.evtavio.interactions.presentation.fingercapture;

public final class FingerCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FingerCaptureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.fingercapture.FingerCaptureViewModel";
}

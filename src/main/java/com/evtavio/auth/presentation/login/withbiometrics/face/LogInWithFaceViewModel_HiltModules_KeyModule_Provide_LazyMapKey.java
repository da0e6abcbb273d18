/*
 * Records the view model's qualified class name as a string key for the KeyModule entry, and keeps
 * the type referenced through an unassigned field.
 */
package com.evtavio.auth.presentation.login.withbiometrics.face;

@SuppressWarnings("ClassNameShadowing")
public final class LogInWithFaceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LogInWithFaceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceViewModel";
}

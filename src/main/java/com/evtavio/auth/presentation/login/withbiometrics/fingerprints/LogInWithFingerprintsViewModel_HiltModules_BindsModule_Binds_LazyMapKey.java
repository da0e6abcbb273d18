/*
 * Gives the BindsModule entry a string key equal to the view model's qualified class name, and
 * keeps the type referenced through an unassigned static field.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints;

@SuppressWarnings("ClassNameShadowing")
public final class LogInWithFingerprintsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LogInWithFingerprintsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.withbiometrics.fingerprints.LogInWithFingerprintsViewModel";
}

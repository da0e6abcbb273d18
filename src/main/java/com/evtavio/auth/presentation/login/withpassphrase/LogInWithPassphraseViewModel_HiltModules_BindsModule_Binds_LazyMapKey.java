/*
 * Holds the view model's qualified class name as the string key of the BindsModule entry, and
 * keeps the type referenced through an unassigned field.
 */
package com.evtavio.auth.presentation.login.withpassphrase;

@SuppressWarnings("ClassNameShadowing")
public final class LogInWithPassphraseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LogInWithPassphraseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseViewModel";
}

/*
 * Pairs the view model's fully qualified class name string with a static field of that class type.
 */
package com.evtavio.more.presentation.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.settings.SettingsViewModel";
}

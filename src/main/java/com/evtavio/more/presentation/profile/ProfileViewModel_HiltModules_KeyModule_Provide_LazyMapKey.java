/*
 * Pairs the view model's fully qualified class name string with a static field of that class type.
 */
package com.evtavio.more.presentation.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.profile.ProfileViewModel";
}

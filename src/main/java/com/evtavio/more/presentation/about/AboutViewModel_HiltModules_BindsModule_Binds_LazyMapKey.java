/*
 * Holds AboutViewModel's fully qualified name, used as the lazy class key for the map binding.
 */
package com.evtavio.more.presentation.about;

public final class AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AboutViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.about.AboutViewModel";
}

/*
 * Pairs the view model's fully qualified class name string with a static field declared with that
 * class type.
 */
package com.evtavio.ui.components.selection;

public final class SettingSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.ui.components.selection.SettingSelectionViewModel";
}

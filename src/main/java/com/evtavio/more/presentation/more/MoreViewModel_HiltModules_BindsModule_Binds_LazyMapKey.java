/*
 * Class-name string matching the binds entry's lazy class key for MoreViewModel.
 */
package com.evtavio.more.presentation.more;

public final class MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.more.MoreViewModel";
}

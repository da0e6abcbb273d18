/*
 * Class-name string matching the key-set entry's lazy class key for MoreViewModel.
 */
package com.evtavio.more.presentation.more;

public final class MoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.more.MoreViewModel";
}

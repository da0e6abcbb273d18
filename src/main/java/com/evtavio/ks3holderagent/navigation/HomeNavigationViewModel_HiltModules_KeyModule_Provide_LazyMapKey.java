/*
 * Records, as a plain string, the class key name under which KeyModule's key set entry for
 * HomeNavigationViewModel is stored.
 */
package com.evtavio.ks3holderagent.navigation;

public final class HomeNavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.ks3holderagent.navigation.HomeNavigationViewModel";

  static HomeNavigationViewModel keepFieldType;
}

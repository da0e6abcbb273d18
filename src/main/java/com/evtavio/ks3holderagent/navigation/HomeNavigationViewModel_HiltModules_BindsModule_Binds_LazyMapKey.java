/*
 * Records, as a plain string, the class key name under which BindsModule's map entry for
 * HomeNavigationViewModel is stored.
 */
package com.evtavio.ks3holderagent.navigation;

public final class HomeNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.ks3holderagent.navigation.HomeNavigationViewModel";

  static HomeNavigationViewModel keepFieldType;
}

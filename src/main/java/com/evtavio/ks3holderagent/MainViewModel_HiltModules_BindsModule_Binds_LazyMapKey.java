/*
 * Holds the fully qualified name of MainViewModel as the lazy class-key string for the binds
 * entry.
 */
package com.evtavio.ks3holderagent;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.ks3holderagent.MainViewModel";

  static MainViewModel keepFieldType;
}

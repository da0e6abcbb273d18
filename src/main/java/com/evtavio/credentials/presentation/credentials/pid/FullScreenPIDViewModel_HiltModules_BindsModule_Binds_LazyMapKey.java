/*
 * Stores FullScreenPIDViewModel's fully qualified class name as the string form of the binds-map
 * key, next to a static field typed with that class.
 */
package com.evtavio.credentials.presentation.credentials.pid;

public final class FullScreenPIDViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FullScreenPIDViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.credentials.presentation.credentials.pid.FullScreenPIDViewModel";
}

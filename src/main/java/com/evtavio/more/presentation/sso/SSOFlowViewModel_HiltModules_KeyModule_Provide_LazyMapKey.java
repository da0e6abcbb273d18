/*
 * Pairs the view model's fully qualified class name string with a static field of that class type.
 */
package com.evtavio.more.presentation.sso;

public final class SSOFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SSOFlowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.sso.SSOFlowViewModel";
}

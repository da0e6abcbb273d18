/*
 * Holds CustomFormViewModel's fully qualified class name, the string form of the lazy map key used
 * by KeyModule.
 */
package com.evtavio.interactions.presentation.workflow.customfields;

public final class CustomFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.customfields.CustomFormViewModel";

  static CustomFormViewModel keepFieldType;
}

/*
 * Holds DemographicsUpdateViewModel's fully qualified class name, the string form of the lazy map
 * key used by KeyModule.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate;

public final class DemographicsUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateViewModel";

  static DemographicsUpdateViewModel keepFieldType;
}

/*
 * Holds the class name used as BindsModule's lazy map key, plus a field typed as that view model.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps;

public final class SendingSubmittedStepsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SendingSubmittedStepsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.sendingsteps.SendingSubmittedStepsViewModel";
}

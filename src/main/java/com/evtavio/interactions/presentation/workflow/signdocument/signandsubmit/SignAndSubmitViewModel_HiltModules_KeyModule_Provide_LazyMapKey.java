/*
 * Holds the class name that serves as KeyModule's lazy map key, alongside a field typed as that
 * view model.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit;

public final class SignAndSubmitViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SignAndSubmitViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit.SignAndSubmitViewModel";
}

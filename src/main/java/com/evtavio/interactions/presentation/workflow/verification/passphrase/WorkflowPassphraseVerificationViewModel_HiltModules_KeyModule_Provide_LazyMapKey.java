/*
 * Lazy map key holder for the key-set binding. The string must equal the view model's fully
 * qualified name, because the lookup goes by that name.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase;

public final class WorkflowPassphraseVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkflowPassphraseVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.verification.passphrase.WorkflowPassphraseVerificationViewModel";
}

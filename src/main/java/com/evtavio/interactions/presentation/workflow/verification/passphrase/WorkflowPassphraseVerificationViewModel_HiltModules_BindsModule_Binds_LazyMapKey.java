/*
 * Holds the fully qualified class name that Dagger uses as the lazy string key, plus a static
 * field whose declared type references the view model class.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase;

public final class WorkflowPassphraseVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Only the declared type matters here; nothing in this file assigns the field.
   */
  static WorkflowPassphraseVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.verification.passphrase.WorkflowPassphraseVerificationViewModel";
}

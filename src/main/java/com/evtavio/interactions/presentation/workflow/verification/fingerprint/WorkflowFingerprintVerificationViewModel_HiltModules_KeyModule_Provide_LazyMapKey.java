/*
 * Stores the lazy class key for KeyModule's key set entry as a fully qualified name string,
 * together with a field typed as WorkflowFingerprintVerificationViewModel that keeps the class
 * referenced.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint;

public final class WorkflowFingerprintVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkflowFingerprintVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.verification.fingerprint.WorkflowFingerprintVerificationViewModel";
}

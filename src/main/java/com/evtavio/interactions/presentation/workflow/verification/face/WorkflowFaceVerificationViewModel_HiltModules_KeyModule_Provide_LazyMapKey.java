/*
 * Holds the lazy class key for KeyModule's key set entry as a fully qualified name string, with a
 * field typed as WorkflowFaceVerificationViewModel so the class stays referenced.
 */
package com.evtavio.interactions.presentation.workflow.verification.face;

public final class WorkflowFaceVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkflowFaceVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.verification.face.WorkflowFaceVerificationViewModel";
}

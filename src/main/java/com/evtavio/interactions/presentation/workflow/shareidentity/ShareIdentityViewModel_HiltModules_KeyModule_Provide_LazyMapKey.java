/*
 * Stores the class name serving as KeyModule's lazy map key, beside a field typed as that view
 * model.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity;

public final class ShareIdentityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareIdentityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityViewModel";
}

/*
 * Keeps the lazy class key for BindsModule's binding as a fully qualified name string, along with
 * a field whose declared type keeps SignDocumentViewModel referenced.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument;

public final class SignDocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SignDocumentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.signdocument.signdocument.SignDocumentViewModel";
}

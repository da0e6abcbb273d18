/*
 * Gives Dagger a factory whose get calls newInstance, so every call builds a new
 * DocumentScanViewModel, while create always returns one shared factory object.
 */
package com.evtavio.interactions.presentation.workflow.documentscan;

import dagger.internal.Factory;

public final class DocumentScanViewModel_Factory implements Factory<DocumentScanViewModel> {
  @Override
  public DocumentScanViewModel get() {
    return newInstance();
  }

  public static DocumentScanViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DocumentScanViewModel newInstance() {
    return new DocumentScanViewModel();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create call, through class initialization.
   */
  private static final class InstanceHolder {
    static final DocumentScanViewModel_Factory INSTANCE = new DocumentScanViewModel_Factory();
  }
}

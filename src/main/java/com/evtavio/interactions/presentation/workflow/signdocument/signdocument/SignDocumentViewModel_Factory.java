/*
 * Supplies SignDocumentViewModel instances to Dagger through one shared, stateless factory.
 * create() returns a single instance that is built lazily, and each get() call delegates to
 * newInstance(), which builds a fresh view model with no arguments.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument;

import dagger.internal.Factory;

public final class SignDocumentViewModel_Factory implements Factory<SignDocumentViewModel> {
  @Override
  public SignDocumentViewModel get() {
    return newInstance();
  }

  public static SignDocumentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignDocumentViewModel newInstance() {
    return new SignDocumentViewModel();
  }

  private static final class InstanceHolder {
    static final SignDocumentViewModel_Factory INSTANCE = new SignDocumentViewModel_Factory();
  }
}

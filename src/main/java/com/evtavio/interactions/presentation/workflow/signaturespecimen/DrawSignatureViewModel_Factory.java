/*
 * Supplies a new DrawSignatureViewModel to Dagger on every get() call, through one shared factory
 * returned by create().
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen;

import dagger.internal.Factory;

public final class DrawSignatureViewModel_Factory implements Factory<DrawSignatureViewModel> {
  @Override
  public DrawSignatureViewModel get() {
    return newInstance();
  }

  public static DrawSignatureViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawSignatureViewModel newInstance() {
    return new DrawSignatureViewModel();
  }

  /**
   * The holder class defers building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final DrawSignatureViewModel_Factory INSTANCE = new DrawSignatureViewModel_Factory();
  }
}

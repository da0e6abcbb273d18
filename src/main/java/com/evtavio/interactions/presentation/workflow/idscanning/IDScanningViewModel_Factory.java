/*
 * Gives Dagger a factory for IDScanningViewModel: get delegates to newInstance, which builds a
 * fresh object per call, and create returns one shared factory.
 */
package com.evtavio.interactions.presentation.workflow.idscanning;

import dagger.internal.Factory;

public final class IDScanningViewModel_Factory implements Factory<IDScanningViewModel> {
  @Override
  public IDScanningViewModel get() {
    return newInstance();
  }

  public static IDScanningViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IDScanningViewModel newInstance() {
    return new IDScanningViewModel();
  }

  /**
   * Holder idiom: INSTANCE is created on the first create call, through class initialization.
   */
  private static final class InstanceHolder {
    static final IDScanningViewModel_Factory INSTANCE = new IDScanningViewModel_Factory();
  }
}

/*
 * Dagger factory for CryptographScanFlowViewModel, which needs no dependencies, so one stateless
 * factory instance serves every request and each get() builds a new view model.
 */
package com.evtavio.more.presentation.crypto.scan;

import dagger.internal.Factory;

public final class CryptographScanFlowViewModel_Factory implements Factory<CryptographScanFlowViewModel> {
  @Override
  public CryptographScanFlowViewModel get() {
    return newInstance();
  }

  public static CryptographScanFlowViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptographScanFlowViewModel newInstance() {
    return new CryptographScanFlowViewModel();
  }

  /**
   * The holder defers creating the shared factory until create() first touches it, and JVM class
   * initialization makes that one-time creation thread-safe.
   */
  private static final class InstanceHolder {
    static final CryptographScanFlowViewModel_Factory INSTANCE = new CryptographScanFlowViewModel_Factory();
  }
}

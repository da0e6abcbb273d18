/*
 * Dagger factory for the key-set entry of CryptographScanFlowViewModel. Both get() and provide()
 * delegate to KeyModule.provide(), and create() always hands out one shared stateless instance.
 */
package com.evtavio.more.presentation.crypto.scan;

import dagger.internal.Factory;

public final class CryptographScanFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CryptographScanFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CryptographScanFlowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created once, lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    static final CryptographScanFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CryptographScanFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

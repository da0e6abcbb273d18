/*
 * Dagger factory for KeyModule's map entry: get boxes provide's boolean, and provide forwards to
 * KeyModule.provide, so the result is always true. create hands back one shared instance.
 */
package com.evtavio.interactions.presentation.workflow.idscanning;

import dagger.internal.Factory;

public final class IDScanningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IDScanningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IDScanningViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily when create first loads this holder.
   */
  private static final class InstanceHolder {
    static final IDScanningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IDScanningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

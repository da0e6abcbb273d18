/*
 * Supplies the key-set entry for FullScreenPIDViewModel. create returns the one shared instance
 * from InstanceHolder, and get boxes the true returned by KeyModule.provide.
 */
package com.evtavio.credentials.presentation.credentials.pid;

import dagger.internal.Factory;

public final class FullScreenPIDViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FullScreenPIDViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FullScreenPIDViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads only when create first touches it, so the shared instance is built
   * lazily, and the class-loading rules make it thread-safe.
   */
  private static final class InstanceHolder {
    static final FullScreenPIDViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullScreenPIDViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

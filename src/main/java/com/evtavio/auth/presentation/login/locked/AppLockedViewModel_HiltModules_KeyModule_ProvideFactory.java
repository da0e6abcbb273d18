/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, so the key-set map can get its
 * AppLockedViewModel entry through a provider; one stateless instance serves every caller.
 */
package com.evtavio.auth.presentation.login.locked;

import dagger.internal.Factory;

public final class AppLockedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to fit Factory<Boolean>.
    return provide();
  }

  public static AppLockedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppLockedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AppLockedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppLockedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

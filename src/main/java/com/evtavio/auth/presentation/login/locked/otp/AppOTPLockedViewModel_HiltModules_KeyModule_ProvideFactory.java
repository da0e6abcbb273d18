/*
 * Adapts KeyModule.provide into a Dagger Factory of Boolean for the AppOTPLockedViewModel key-set
 * entry; the factory has no fields, so a single lazily created instance is shared by all callers.
 */
package com.evtavio.auth.presentation.login.locked.otp;

import dagger.internal.Factory;

public final class AppOTPLockedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive boolean so it fits the Factory<Boolean> return type.
    return provide();
  }

  public static AppOTPLockedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppOTPLockedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AppOTPLockedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppOTPLockedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Turns KeyModule.provide into a Dagger Factory of Boolean, so the LogInWithBiometricsViewModel
 * key-set entry can be supplied through a provider; with no state to hold, one lazily created
 * instance serves every caller.
 */
package com.evtavio.auth.presentation.login.withbiometrics;

import dagger.internal.Factory;

public final class LogInWithBiometricsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // provide() returns a primitive boolean, which is autoboxed to Boolean here to satisfy
    // Factory<Boolean>.
    return provide();
  }

  public static LogInWithBiometricsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogInWithBiometricsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LogInWithBiometricsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogInWithBiometricsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

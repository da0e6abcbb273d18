/*
 * Wraps KeyModule.provide as a Factory of Boolean. get boxes what provide returns, and provide
 * forwards to the module method, whose result is true.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogInWithFingerprintsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LogInWithFingerprintsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogInWithFingerprintsViewModel_HiltModules.KeyModule.provide();
  }

  // Creates the single shared factory instance lazily, on the first call to create. JVM class
  // initialization ensures this happens once, even across threads.
  private static final class InstanceHolder {
    static final LogInWithFingerprintsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogInWithFingerprintsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

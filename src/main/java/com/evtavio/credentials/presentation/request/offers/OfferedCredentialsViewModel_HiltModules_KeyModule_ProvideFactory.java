/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns a single shared
 * instance, and get and the static provide both delegate to the module method, which returns true.
 */
package com.evtavio.credentials.presentation.request.offers;

import dagger.internal.Factory;

public final class OfferedCredentialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfferedCredentialsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is loaded on first use, so the JVM's class-init rules build this instance
    // lazily and exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfferedCredentialsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OfferedCredentialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfferedCredentialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

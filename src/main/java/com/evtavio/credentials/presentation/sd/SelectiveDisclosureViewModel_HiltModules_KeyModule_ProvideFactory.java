/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance,
 * and get and the static provide both forward to the module method, which yields true.
 */
package com.evtavio.credentials.presentation.sd;

import dagger.internal.Factory;

public final class SelectiveDisclosureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectiveDisclosureViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class initializes on first access, so the JVM creates the shared instance lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectiveDisclosureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SelectiveDisclosureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectiveDisclosureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

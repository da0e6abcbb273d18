/*
 * Exposes KeyModule's flag as a Dagger Boolean factory. create() always returns the same lazily
 * created instance. get() boxes the value from provide(), which calls KeyModule.provide() and so
 * returns true on every call, since that method holds no state.
 */
package com.evtavio.interactions.presentation.workflow.success;

import dagger.internal.Factory;

public final class InformationSubmittedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InformationSubmittedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InformationSubmittedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InformationSubmittedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InformationSubmittedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the KeyModule map value as a Dagger factory. get() boxes the boolean from
 * KeyModule.provide into a Boolean, and create returns one shared instance.
 */
package com.evtavio.interactions.presentation.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "cast",
    "deprecation"
})
public final class InteractionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InteractionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InteractionsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder on its first use, so INSTANCE is built lazily and only once.
  private static final class InstanceHolder {
    static final InteractionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InteractionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

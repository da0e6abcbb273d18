/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both return
 * the module's constant true, and create returns one shared instance.
 */
package com.evtavio.auth.presentation.registration.accountready;

import dagger.internal.Factory;

public final class AccountReadyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide into a Boolean.
    return provide();
  }

  public static AccountReadyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so the one instance loaded lazily by the holder class is reused
    // for every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountReadyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountReadyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountReadyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

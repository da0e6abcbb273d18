/*
 * Wraps WalletReadyViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<Boolean>.
 * create() hands out a single lazily initialized instance, and get() boxes the result of the
 * static provide(), which delegates to the module and therefore returns true every time.
 */
package com.evtavio.auth.presentation.walletsetup.walletready;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletReadyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletReadyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletReadyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Stateless, so the one instance built on the first create() call is reused by all callers.
     */
    static final WalletReadyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletReadyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

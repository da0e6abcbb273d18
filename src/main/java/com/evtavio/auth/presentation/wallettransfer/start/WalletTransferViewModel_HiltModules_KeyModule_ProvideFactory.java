/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() returns a single shared
 * instance from a lazily initialized holder, and get() boxes the result of provide(), which
 * forwards to the module and so always yields true.
 */
package com.evtavio.auth.presentation.wallettransfer.start;

import dagger.internal.Factory;

public final class WalletTransferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletTransferViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletTransferViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WalletTransferViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletTransferViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

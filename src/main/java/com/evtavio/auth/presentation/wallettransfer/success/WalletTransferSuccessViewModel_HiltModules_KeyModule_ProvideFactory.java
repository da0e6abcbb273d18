/*
 * Adapts KeyModule.provide() to a Factory<Boolean> for the success view model. One shared instance
 * comes from the holder class, and every get() forwards to the module method, whose constant true
 * marks the class key as present.
 */
package com.evtavio.auth.presentation.wallettransfer.success;

import dagger.internal.Factory;

public final class WalletTransferSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletTransferSuccessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletTransferSuccessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WalletTransferSuccessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletTransferSuccessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

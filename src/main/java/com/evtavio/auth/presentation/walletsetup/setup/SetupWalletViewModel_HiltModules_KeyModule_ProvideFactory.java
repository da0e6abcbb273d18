/*
 * Exposes SetupWalletViewModel_HiltModules.KeyModule.provide() to Dagger as a Factory<Boolean>.
 * create() returns one lazily built shared instance, and get() boxes the primitive from the static
 * provide(), which forwards to the module method and so always returns true.
 */
package com.evtavio.auth.presentation.walletsetup.setup;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetupWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetupWalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetupWalletViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory keeps no fields, so a single instance, created on the first create() call, can
     * serve every caller.
     */
    static final SetupWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupWalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

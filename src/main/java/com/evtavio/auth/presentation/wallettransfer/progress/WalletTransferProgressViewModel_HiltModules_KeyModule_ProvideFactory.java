/*
 * Presents WalletTransferProgressViewModel_HiltModules.KeyModule.provide() to Dagger as a
 * Factory<Boolean>. create() returns one lazily initialized shared instance, and get() boxes the
 * primitive from the static provide(), which delegates to the module and so returns true on every
 * call.
 */
package com.evtavio.auth.presentation.wallettransfer.progress;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletTransferProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletTransferProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletTransferProgressViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory holds no fields, so the single instance built on the first create() call can be
     * shared by all callers.
     */
    static final WalletTransferProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletTransferProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

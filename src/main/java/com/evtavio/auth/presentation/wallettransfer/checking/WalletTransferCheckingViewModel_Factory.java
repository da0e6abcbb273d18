/*
 * Provides WalletTransferCheckingViewModel objects to Dagger through a shared factory with no
 * dependencies. create() returns one lazily created singleton, while get() goes through
 * newInstance() and the no-argument constructor, so each call produces a separate view model.
 */
package com.evtavio.auth.presentation.wallettransfer.checking;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletTransferCheckingViewModel_Factory implements Factory<WalletTransferCheckingViewModel> {
  @Override
  public WalletTransferCheckingViewModel get() {
    return newInstance();
  }

  public static WalletTransferCheckingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WalletTransferCheckingViewModel newInstance() {
    return new WalletTransferCheckingViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Initialized by the JVM on the first reference to InstanceHolder from create(); class
     * initialization guarantees that only one factory is built, even with concurrent callers.
     */
    static final WalletTransferCheckingViewModel_Factory INSTANCE = new WalletTransferCheckingViewModel_Factory();
  }
}

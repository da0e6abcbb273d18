/*
 * Supplies WalletTransferViewModel instances to Dagger. create() hands back one shared factory
 * kept in a holder class, which the JVM initializes on first access, and each get() builds a fresh
 * view model with no dependencies.
 */
package com.evtavio.auth.presentation.wallettransfer.start;

import dagger.internal.Factory;

public final class WalletTransferViewModel_Factory implements Factory<WalletTransferViewModel> {
  @Override
  public WalletTransferViewModel get() {
    return newInstance();
  }

  public static WalletTransferViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WalletTransferViewModel newInstance() {
    return new WalletTransferViewModel();
  }

  private static final class InstanceHolder {
    static final WalletTransferViewModel_Factory INSTANCE = new WalletTransferViewModel_Factory();
  }
}

/*
 * Supplies AccountReadyViewModel instances to Dagger. get delegates to newInstance, which calls
 * the no-argument constructor. create hands back one shared factory.
 */
package com.evtavio.auth.presentation.registration.accountready;

import dagger.internal.Factory;

public final class AccountReadyViewModel_Factory implements Factory<AccountReadyViewModel> {
  @Override
  public AccountReadyViewModel get() {
    return newInstance();
  }

  public static AccountReadyViewModel_Factory create() {
    // The holder class loads on first access, so the single factory instance is created lazily and
    // thread-safely by the JVM.
    return InstanceHolder.INSTANCE;
  }

  public static AccountReadyViewModel newInstance() {
    return new AccountReadyViewModel();
  }

  private static final class InstanceHolder {
    static final AccountReadyViewModel_Factory INSTANCE = new AccountReadyViewModel_Factory();
  }
}

/*
 * Supplies Dagger with SetupWalletViewModel objects through one shared, stateless factory.
 * create() returns a lazily built singleton factory, and get() delegates to newInstance(), which
 * calls the no-argument constructor, so every get() call yields a fresh view model.
 */
package com.evtavio.auth.presentation.walletsetup.setup;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetupWalletViewModel_Factory implements Factory<SetupWalletViewModel> {
  @Override
  public SetupWalletViewModel get() {
    return newInstance();
  }

  public static SetupWalletViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetupWalletViewModel newInstance() {
    return new SetupWalletViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes INSTANCE on the first access to InstanceHolder, which happens inside
     * create(); class initialization makes that one-time setup thread-safe without locking.
     */
    static final SetupWalletViewModel_Factory INSTANCE = new SetupWalletViewModel_Factory();
  }
}

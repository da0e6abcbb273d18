/*
 * Creates CreatingSecureKeysViewModel with no dependencies, so get simply calls newInstance;
 * because the factory carries no state, create hands out a single instance that the holder class
 * builds on first access.
 */
package com.evtavio.auth.presentation.walletsetup.securekey;

import dagger.internal.Factory;

public final class CreatingSecureKeysViewModel_Factory implements Factory<CreatingSecureKeysViewModel> {
  @Override
  public CreatingSecureKeysViewModel get() {
    return newInstance();
  }

  public static CreatingSecureKeysViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreatingSecureKeysViewModel newInstance() {
    return new CreatingSecureKeysViewModel();
  }

  private static final class InstanceHolder {
    static final CreatingSecureKeysViewModel_Factory INSTANCE = new CreatingSecureKeysViewModel_Factory();
  }
}

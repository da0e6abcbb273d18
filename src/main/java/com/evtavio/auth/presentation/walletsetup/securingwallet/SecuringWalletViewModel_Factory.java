/*
 * Builds SecuringWalletViewModel from a single StringResourceProvider: create wraps the provider
 * in a new factory, and each get fetches a value from it and passes it through newInstance to the
 * constructor.
 */
package com.evtavio.auth.presentation.walletsetup.securingwallet;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SecuringWalletViewModel_Factory implements Factory<SecuringWalletViewModel> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  private SecuringWalletViewModel_Factory(Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public SecuringWalletViewModel get() {
    // The provider is asked on every call, not at construction, so each view model gets the value
    // it yields at that time.
    return newInstance(stringResourceProvider.get());
  }

  public static SecuringWalletViewModel_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new SecuringWalletViewModel_Factory(stringResourceProvider);
  }

  public static SecuringWalletViewModel newInstance(StringResourceProvider stringResourceProvider) {
    return new SecuringWalletViewModel(stringResourceProvider);
  }
}

/*
 * Builds WalletTransferProgressViewModel for Dagger from a Provider of StringResourceProvider.
 * Each create() call wraps the given provider in a new factory rather than returning a shared
 * singleton. get() takes a StringResourceProvider from that provider and passes it through
 * newInstance() into the view model's constructor, so a new view model results each time.
 */
package com.evtavio.auth.presentation.wallettransfer.progress;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletTransferProgressViewModel_Factory implements Factory<WalletTransferProgressViewModel> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  private WalletTransferProgressViewModel_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public WalletTransferProgressViewModel get() {
    // The dependency is fetched on every get(), so whether callers share one
    // StringResourceProvider is decided by the provider passed to create().
    return newInstance(stringResourceProvider.get());
  }

  public static WalletTransferProgressViewModel_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new WalletTransferProgressViewModel_Factory(stringResourceProvider);
  }

  public static WalletTransferProgressViewModel newInstance(
      StringResourceProvider stringResourceProvider) {
    return new WalletTransferProgressViewModel(stringResourceProvider);
  }
}

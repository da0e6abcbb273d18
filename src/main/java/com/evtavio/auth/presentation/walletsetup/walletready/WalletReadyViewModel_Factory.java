/*
 * Builds WalletReadyViewModel for Dagger from a Provider of MarkAsLoggedInUseCase. Unlike the
 * no-argument factories, create() returns a new factory wrapping the given provider on each call.
 * get() pulls a use case from that provider and hands it to newInstance(), which passes it to the
 * view model's constructor.
 */
package com.evtavio.auth.presentation.walletsetup.walletready;

import com.evtavio.auth.domain.MarkAsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletReadyViewModel_Factory implements Factory<WalletReadyViewModel> {
  private final Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider;

  private WalletReadyViewModel_Factory(
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider) {
    this.markAsLoggedInUseCaseProvider = markAsLoggedInUseCaseProvider;
  }

  @Override
  public WalletReadyViewModel get() {
    // The provider is queried on every get(), so whether the use case is shared or new each time
    // depends on that provider, not on this factory.
    return newInstance(markAsLoggedInUseCaseProvider.get());
  }

  public static WalletReadyViewModel_Factory create(
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider) {
    return new WalletReadyViewModel_Factory(markAsLoggedInUseCaseProvider);
  }

  public static WalletReadyViewModel newInstance(MarkAsLoggedInUseCase markAsLoggedInUseCase) {
    return new WalletReadyViewModel(markAsLoggedInUseCase);
  }
}

/*
 * Builds WalletTransferSuccessViewModel instances for Dagger, each of which needs a
 * MarkAsLoggedInUseCase. create() wraps the given provider in a new factory, and newInstance()
 * lets callers pass a use case directly without going through a provider.
 */
package com.evtavio.auth.presentation.wallettransfer.success;

import com.evtavio.auth.domain.MarkAsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletTransferSuccessViewModel_Factory implements Factory<WalletTransferSuccessViewModel> {
  private final Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider;

  private WalletTransferSuccessViewModel_Factory(
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider) {
    this.markAsLoggedInUseCaseProvider = markAsLoggedInUseCaseProvider;
  }

  @Override
  public WalletTransferSuccessViewModel get() {
    // The provider is queried again on every call. Whether successive view models share one use
    // case therefore depends on how that provider is scoped.
    return newInstance(markAsLoggedInUseCaseProvider.get());
  }

  public static WalletTransferSuccessViewModel_Factory create(
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider) {
    return new WalletTransferSuccessViewModel_Factory(markAsLoggedInUseCaseProvider);
  }

  public static WalletTransferSuccessViewModel newInstance(
      MarkAsLoggedInUseCase markAsLoggedInUseCase) {
    return new WalletTransferSuccessViewModel(markAsLoggedInUseCase);
  }
}

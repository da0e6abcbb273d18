/*
 * Builds DeleteAccountConfirmViewModel for Dagger. create() wraps a ValidateDeleteWordUseCase
 * provider, and get() resolves it and hands the result to newInstance(), the one place that calls
 * the constructor.
 */
package com.evtavio.more.presentation.account.delete;

import com.evtavio.more.domain.ValidateDeleteWordUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteAccountConfirmViewModel_Factory implements Factory<DeleteAccountConfirmViewModel> {
  private final Provider<ValidateDeleteWordUseCase> validateDeleteWordUseCaseProvider;

  private DeleteAccountConfirmViewModel_Factory(
      Provider<ValidateDeleteWordUseCase> validateDeleteWordUseCaseProvider) {
    this.validateDeleteWordUseCaseProvider = validateDeleteWordUseCaseProvider;
  }

  @Override
  public DeleteAccountConfirmViewModel get() {
    // Resolving the provider inside get() defers obtaining the use case until a view model is
    // requested, and repeats it on each request.
    return newInstance(validateDeleteWordUseCaseProvider.get());
  }

  public static DeleteAccountConfirmViewModel_Factory create(
      Provider<ValidateDeleteWordUseCase> validateDeleteWordUseCaseProvider) {
    return new DeleteAccountConfirmViewModel_Factory(validateDeleteWordUseCaseProvider);
  }

  /**
   * Static entry point that builds the view model from an already resolved use case, without going
   * through a provider.
   */
  public static DeleteAccountConfirmViewModel newInstance(
      ValidateDeleteWordUseCase validateDeleteWordUseCase) {
    return new DeleteAccountConfirmViewModel(validateDeleteWordUseCase);
  }
}

/*
 * Builds InvalidCredentialsViewModel for Dagger. create stores a provider for
 * GetAdditionalCredentialsUseCase and one for a CoroutineDispatcher. Each get reads both providers
 * in that order and passes the results to newInstance, which calls the constructor. Callers that
 * already hold a use case and a dispatcher can use newInstance directly.
 */
package com.evtavio.credentials.presentation.invalid_credentials;

import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InvalidCredentialsViewModel_Factory implements Factory<InvalidCredentialsViewModel> {
  private final Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider;

  /**
   * Supplies the CoroutineDispatcher that becomes the ViewModel's second constructor argument.
   * Which dispatcher arrives is decided by the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private InvalidCredentialsViewModel_Factory(
      Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getAdditionalCredentialsUseCaseProvider = getAdditionalCredentialsUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Both providers are queried again on every call, so each new ViewModel gets whatever the
   * providers return at that moment. Sharing depends on their scoping.
   */
  @Override
  public InvalidCredentialsViewModel get() {
    return newInstance(getAdditionalCredentialsUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static InvalidCredentialsViewModel_Factory create(
      Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new InvalidCredentialsViewModel_Factory(getAdditionalCredentialsUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * The argument order must match the constructor: use case first, dispatcher second.
   */
  public static InvalidCredentialsViewModel newInstance(
      GetAdditionalCredentialsUseCase getAdditionalCredentialsUseCase, CoroutineDispatcher ioDispatcher) {
    return new InvalidCredentialsViewModel(getAdditionalCredentialsUseCase, ioDispatcher);
  }
}

/*
 * Supplies RequestCredentialViewModel instances to Dagger. create stores one provider for the
 * issuer-loading use case and one for the coroutine dispatcher. Each get asks both providers for a
 * value and passes them to newInstance, which calls the view model constructor.
 */
package com.evtavio.credentials.presentation.request;

import com.evtavio.credentials.domain.LoadAdditionalCredentialsIssuersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RequestCredentialViewModel_Factory implements Factory<RequestCredentialViewModel> {
  private final Provider<LoadAdditionalCredentialsIssuersUseCase> loadAdditionalCredentialsIssuersUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The constructor is private, so the only way to get a factory is through create.
   */
  private RequestCredentialViewModel_Factory(
      Provider<LoadAdditionalCredentialsIssuersUseCase> loadAdditionalCredentialsIssuersUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.loadAdditionalCredentialsIssuersUseCaseProvider = loadAdditionalCredentialsIssuersUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RequestCredentialViewModel get() {
    // Providers are read on each get call, not when the factory is built, so every view model
    // receives whatever the provider's binding hands out at that moment. The argument order must
    // match the view model constructor.
    return newInstance(loadAdditionalCredentialsIssuersUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static RequestCredentialViewModel_Factory create(
      Provider<LoadAdditionalCredentialsIssuersUseCase> loadAdditionalCredentialsIssuersUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RequestCredentialViewModel_Factory(loadAdditionalCredentialsIssuersUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Other code that already holds both dependencies can call this directly without going through
   * providers.
   */
  public static RequestCredentialViewModel newInstance(
      LoadAdditionalCredentialsIssuersUseCase loadAdditionalCredentialsIssuersUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new RequestCredentialViewModel(loadAdditionalCredentialsIssuersUseCase, ioDispatcher);
  }
}

/*
 * Supplies OfferedCredentialsViewModel instances to Dagger. create stores providers for the
 * workflow-state use case and the coroutine dispatcher. get reads both providers and hands the
 * values to newInstance, which runs the view model constructor.
 */
package com.evtavio.credentials.presentation.request.offers;

import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OfferedCredentialsViewModel_Factory implements Factory<OfferedCredentialsViewModel> {
  private final Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OfferedCredentialsViewModel_Factory(
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getWorkflowsStateUseCaseProvider = getWorkflowsStateUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OfferedCredentialsViewModel get() {
    // Providers are queried per call rather than captured at construction. Reordering these
    // arguments would break the match with the constructor signature.
    return newInstance(getWorkflowsStateUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static OfferedCredentialsViewModel_Factory create(
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OfferedCredentialsViewModel_Factory(getWorkflowsStateUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Callers that already have both dependencies can use this and skip the providers.
   */
  public static OfferedCredentialsViewModel newInstance(GetWorkflowsStateUseCase getWorkflowsStateUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new OfferedCredentialsViewModel(getWorkflowsStateUseCase, ioDispatcher);
  }
}

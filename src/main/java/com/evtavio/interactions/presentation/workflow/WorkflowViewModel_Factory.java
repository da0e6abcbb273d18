/*
 * Builds WorkflowViewModel objects for Dagger. create keeps one provider per dependency, and each
 * get call asks both providers for a value and passes the two results to newInstance, which calls
 * the constructor. Whether get returns use cases that are shared or new depends on how their
 * providers are bound.
 */
package com.evtavio.interactions.presentation.workflow;

import com.evtavio.interactions.domain.SetPidRequestedUseCase;
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkflowViewModel_Factory implements Factory<WorkflowViewModel> {
  private final Provider<SetPidRequestedUseCase> setPidRequestedProvider;

  private final Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider;

  private WorkflowViewModel_Factory(Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider) {
    this.setPidRequestedProvider = setPidRequestedProvider;
    this.getWorkflowsStateUseCaseProvider = getWorkflowsStateUseCaseProvider;
  }

  @Override
  public WorkflowViewModel get() {
    // The set-PID use case is fetched first and the workflows-state use case second. If a provider
    // throws, no view model is built.
    return newInstance(setPidRequestedProvider.get(), getWorkflowsStateUseCaseProvider.get());
  }

  public static WorkflowViewModel_Factory create(
      Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider) {
    return new WorkflowViewModel_Factory(setPidRequestedProvider, getWorkflowsStateUseCaseProvider);
  }

  public static WorkflowViewModel newInstance(SetPidRequestedUseCase setPidRequestedUseCase,
      GetWorkflowsStateUseCase getWorkflowsStateUseCase) {
    return new WorkflowViewModel(setPidRequestedUseCase, getWorkflowsStateUseCase);
  }
}

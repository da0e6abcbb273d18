/*
 * Builds WorkflowFaceVerificationViewModel from an I/O coroutine dispatcher. Unlike the
 * argument-free factories, create() makes a new factory on each call that wraps the given
 * provider.
 */
package com.evtavio.interactions.presentation.workflow.verification.face;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkflowFaceVerificationViewModel_Factory implements Factory<WorkflowFaceVerificationViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private WorkflowFaceVerificationViewModel_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public WorkflowFaceVerificationViewModel get() {
    // The dispatcher is fetched from the provider on each call, not when the factory is made, so
    // it reflects whatever the provider gives at that moment; no view model is cached, so each
    // call yields a new one.
    return newInstance(ioDispatcherProvider.get());
  }

  public static WorkflowFaceVerificationViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WorkflowFaceVerificationViewModel_Factory(ioDispatcherProvider);
  }

  public static WorkflowFaceVerificationViewModel newInstance(CoroutineDispatcher ioDispatcher) {
    return new WorkflowFaceVerificationViewModel(ioDispatcher);
  }
}

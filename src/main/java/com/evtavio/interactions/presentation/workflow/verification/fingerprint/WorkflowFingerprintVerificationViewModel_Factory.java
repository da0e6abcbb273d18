/*
 * Builds WorkflowFingerprintVerificationViewModel from an application Context and two coroutine
 * dispatchers, one for I/O and one for the main thread. create() stores the three providers in a
 * new factory, and get() reads each provider once, in constructor order, then passes the values to
 * newInstance(). Nothing is cached here, so every get() call returns a fresh view model built from
 * whatever values the providers return at that moment.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkflowFingerprintVerificationViewModel_Factory implements Factory<WorkflowFingerprintVerificationViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private WorkflowFingerprintVerificationViewModel_Factory(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public WorkflowFingerprintVerificationViewModel get() {
    // Both dispatcher providers have the same type, CoroutineDispatcher, so only the argument
    // position tells them apart. Swapping ioDispatcherProvider and mainDispatcherProvider here, in
    // create() or in newInstance() would still compile, but each would receive the other's
    // dispatcher.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static WorkflowFingerprintVerificationViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new WorkflowFingerprintVerificationViewModel_Factory(applicationContextProvider, ioDispatcherProvider, mainDispatcherProvider);
  }

  public static WorkflowFingerprintVerificationViewModel newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher) {
    return new WorkflowFingerprintVerificationViewModel(applicationContext, ioDispatcher, mainDispatcher);
  }
}

/*
 * Builds LogInWithFaceViewModel objects for the Dagger graph from two coroutine dispatcher
 * providers, one for IO work and one for the main thread. create wraps the providers in a factory.
 * get reads both providers at call time and hands the values to newInstance, which calls the
 * constructor directly.
 */
package com.evtavio.auth.presentation.login.withbiometrics.face;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogInWithFaceViewModel_Factory implements Factory<LogInWithFaceViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private LogInWithFaceViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public LogInWithFaceViewModel get() {
    // Each call creates a new view model. Arguments go in constructor order, IO dispatcher first
    // and then main, and both parameters have the same type, so a swap would still compile.
    return newInstance(ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static LogInWithFaceViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new LogInWithFaceViewModel_Factory(ioDispatcherProvider, mainDispatcherProvider);
  }

  public static LogInWithFaceViewModel newInstance(CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher mainDispatcher) {
    return new LogInWithFaceViewModel(ioDispatcher, mainDispatcher);
  }
}

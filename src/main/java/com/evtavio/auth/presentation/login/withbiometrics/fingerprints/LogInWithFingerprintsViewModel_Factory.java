/*
 * Builds LogInWithFingerprintsViewModel objects for the Dagger graph from three providers: the
 * application Context, an IO coroutine dispatcher and a main-thread coroutine dispatcher. create
 * stores the providers. get reads all three at call time and passes them to newInstance, which
 * calls the constructor directly, so each get yields a fresh view model.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogInWithFingerprintsViewModel_Factory implements Factory<LogInWithFingerprintsViewModel> {
  // Supplies the application Context as the first constructor argument, so the view model does not
  // depend on any single screen's Context.
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private LogInWithFingerprintsViewModel_Factory(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public LogInWithFingerprintsViewModel get() {
    // Argument order must match the constructor: Context, then IO dispatcher, then main
    // dispatcher. The two dispatchers share a type, so swapping them would still compile.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static LogInWithFingerprintsViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new LogInWithFingerprintsViewModel_Factory(applicationContextProvider, ioDispatcherProvider, mainDispatcherProvider);
  }

  // Also usable without providers, for example to build the view model by hand with chosen
  // dispatchers.
  public static LogInWithFingerprintsViewModel newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher) {
    return new LogInWithFingerprintsViewModel(applicationContext, ioDispatcher, mainDispatcher);
  }
}

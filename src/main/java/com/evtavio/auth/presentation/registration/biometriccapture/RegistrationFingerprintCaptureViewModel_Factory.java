/*
 * Builds RegistrationFingerprintCaptureViewModel from three providers: an application Context, an
 * I/O dispatcher and a main dispatcher. create stores them in a new factory. Each get call pulls
 * one value from each provider and passes all three to newInstance, which invokes the constructor.
 * newInstance can be called directly when the Context and dispatchers are already available.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RegistrationFingerprintCaptureViewModel_Factory implements Factory<RegistrationFingerprintCaptureViewModel> {
  /**
   * Unlike the face capture factory, this one also needs a Context, supplied per get call from
   * this provider.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private RegistrationFingerprintCaptureViewModel_Factory(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public RegistrationFingerprintCaptureViewModel get() {
    // The arguments must stay in constructor order: Context, then I/O, then main dispatcher. The
    // two dispatchers share a type, so swapping them compiles silently. Every call creates a new
    // ViewModel; nothing is cached.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static RegistrationFingerprintCaptureViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // A fresh factory is returned per call since it carries the three providers as state.
    return new RegistrationFingerprintCaptureViewModel_Factory(applicationContextProvider, ioDispatcherProvider, mainDispatcherProvider);
  }

  public static RegistrationFingerprintCaptureViewModel newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher) {
    return new RegistrationFingerprintCaptureViewModel(applicationContext, ioDispatcher, mainDispatcher);
  }
}

/*
 * Builds RegistrationFaceCaptureViewModel from two CoroutineDispatcher providers. create stores
 * the providers in a new factory. Each get call then asks both providers for a dispatcher and
 * passes them to newInstance, which calls the constructor. newInstance can also be called directly
 * with dispatchers already in hand.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RegistrationFaceCaptureViewModel_Factory implements Factory<RegistrationFaceCaptureViewModel> {
  /**
   * Queried on every get, so each ViewModel receives whatever dispatcher the provider yields at
   * that moment.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private RegistrationFaceCaptureViewModel_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public RegistrationFaceCaptureViewModel get() {
    // The order matters: the first provider feeds the I/O parameter and the second the main one.
    // Swapping them would still compile but would exchange the dispatchers. A fresh ViewModel is
    // built per call and never cached here.
    return newInstance(ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static RegistrationFaceCaptureViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // A new factory is made per call because, unlike the stateless key factories, it holds
    // providers.
    return new RegistrationFaceCaptureViewModel_Factory(ioDispatcherProvider, mainDispatcherProvider);
  }

  public static RegistrationFaceCaptureViewModel newInstance(CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher mainDispatcher) {
    return new RegistrationFaceCaptureViewModel(ioDispatcher, mainDispatcher);
  }
}

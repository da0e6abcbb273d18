/*
 * Builds FingerCaptureViewModel from five providers: create stores them, and each get() reads
 * every provider once and passes the values to newInstance, which calls the constructor, so each
 * call yields a new view model. The two dispatcher providers share the type CoroutineDispatcher,
 * so only their position and field name tell them apart.
 */
package com.evtavio.interactions.presentation.fingercapture;

import android.content.Context;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;
import com.evtavio.interactions.domain.GetNextFingerPositionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FingerCaptureViewModel_Factory implements Factory<FingerCaptureViewModel> {
  private final Provider<Context> applicationContextProvider;

  /**
   * Both dispatcher fields have the same type, so swapping io and main here, in create, or in any
   * argument list still compiles but hands the view model the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<BiometricCaptureRepository> biometricRepositoryProvider;

  private final Provider<GetNextFingerPositionUseCase> getNextFingerPositionUseCaseProvider;

  private FingerCaptureViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<BiometricCaptureRepository> biometricRepositoryProvider,
      Provider<GetNextFingerPositionUseCase> getNextFingerPositionUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.biometricRepositoryProvider = biometricRepositoryProvider;
    this.getNextFingerPositionUseCaseProvider = getNextFingerPositionUseCaseProvider;
  }

  @Override
  public FingerCaptureViewModel get() {
    // Argument order mirrors the constructor: context, io dispatcher, main dispatcher, repository,
    // then use case; each provider is read anew on every call.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get(), biometricRepositoryProvider.get(), getNextFingerPositionUseCaseProvider.get());
  }

  public static FingerCaptureViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<BiometricCaptureRepository> biometricRepositoryProvider,
      Provider<GetNextFingerPositionUseCase> getNextFingerPositionUseCaseProvider) {
    return new FingerCaptureViewModel_Factory(applicationContextProvider, ioDispatcherProvider, mainDispatcherProvider, biometricRepositoryProvider, getNextFingerPositionUseCaseProvider);
  }

  /**
   * Static so a caller that already holds the five values can build the view model without going
   * through providers.
   */
  public static FingerCaptureViewModel newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      BiometricCaptureRepository biometricRepository,
      GetNextFingerPositionUseCase getNextFingerPositionUseCase) {
    return new FingerCaptureViewModel(applicationContext, ioDispatcher, mainDispatcher, biometricRepository, getNextFingerPositionUseCase);
  }
}

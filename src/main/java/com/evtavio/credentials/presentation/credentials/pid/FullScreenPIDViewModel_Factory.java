/*
 * Builds FullScreenPIDViewModel instances for Dagger. create stores two providers, and each get
 * call pulls an Application and a Face3DConverterUseCase from them and hands both to newInstance,
 * which runs the constructor. Callers that already hold both objects can call newInstance directly
 * and skip the providers.
 */
package com.evtavio.credentials.presentation.credentials.pid;

import android.app.Application;

import com.evtavio.credentials.domain.Face3DConverterUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FullScreenPIDViewModel_Factory implements Factory<FullScreenPIDViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider;

  private FullScreenPIDViewModel_Factory(Provider<Application> applicationProvider,
      Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.face3DConverterUseCaseProvider = face3DConverterUseCaseProvider;
  }

  /**
   * Both providers are queried on every call, so whether dependency objects are shared between
   * ViewModels depends on the providers' scoping, not on this factory.
   */
  @Override
  public FullScreenPIDViewModel get() {
    return newInstance(applicationProvider.get(), face3DConverterUseCaseProvider.get());
  }

  public static FullScreenPIDViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider) {
    return new FullScreenPIDViewModel_Factory(applicationProvider, face3DConverterUseCaseProvider);
  }

  public static FullScreenPIDViewModel newInstance(Application application,
      Face3DConverterUseCase face3DConverterUseCase) {
    return new FullScreenPIDViewModel(application, face3DConverterUseCase);
  }
}

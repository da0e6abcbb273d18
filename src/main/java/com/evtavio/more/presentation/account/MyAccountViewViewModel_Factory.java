/*
 * Builds MyAccountViewViewModel for Dagger. create() stores the use-case provider, and each get()
 * pulls a GetSettingsUseCase from it and passes it to newInstance(), which calls the constructor.
 */
package com.evtavio.more.presentation.account;

import com.evtavio.more.domain.GetSettingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyAccountViewViewModel_Factory implements Factory<MyAccountViewViewModel> {
  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private MyAccountViewViewModel_Factory(
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
  }

  @Override
  public MyAccountViewViewModel get() {
    // The provider is asked again on every call, so each get() constructs a separate view model.
    return newInstance(getSettingsUseCaseProvider.get());
  }

  public static MyAccountViewViewModel_Factory create(
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    return new MyAccountViewViewModel_Factory(getSettingsUseCaseProvider);
  }

  public static MyAccountViewViewModel newInstance(GetSettingsUseCase getSettingsUseCase) {
    return new MyAccountViewViewModel(getSettingsUseCase);
  }
}

/*
 * Dagger factory that builds ChangePasswordViewModel from two use cases, GetAppSettingsUseCase and
 * ValidatePasswordUseCase, each reached through its own provider. create() stores both providers,
 * and get() resolves them and hands the results to newInstance().
 */
package com.evtavio.auth.presentation.changepassword;

import com.evtavio.auth.domain.GetAppSettingsUseCase;
import com.evtavio.common.usecase.ValidatePasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider;

  private final Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider;

  private ChangePasswordViewModel_Factory(
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider,
      Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider) {
    this.getAppSettingsUseCaseProvider = getAppSettingsUseCaseProvider;
    this.validatePasswordUseCaseProvider = validatePasswordUseCaseProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Both providers are resolved again on every call, so each get() yields a new ViewModel. The
    // arguments go in the order the ViewModel constructor expects: the settings use case first,
    // then the password validator. Because the two provider types differ, swapping them at
    // create() would not compile.
    return newInstance(getAppSettingsUseCaseProvider.get(), validatePasswordUseCaseProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider,
      Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider) {
    return new ChangePasswordViewModel_Factory(getAppSettingsUseCaseProvider, validatePasswordUseCaseProvider);
  }

  public static ChangePasswordViewModel newInstance(GetAppSettingsUseCase getAppSettingsUseCase,
      ValidatePasswordUseCase validatePasswordUseCase) {
    return new ChangePasswordViewModel(getAppSettingsUseCase, validatePasswordUseCase);
  }
}

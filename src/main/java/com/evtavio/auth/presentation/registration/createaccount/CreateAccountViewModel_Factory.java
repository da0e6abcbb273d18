/*
 * Builds CreateAccountViewModel for Dagger from four use cases: phone number, email and password
 * validation, and updating the selected language. create() stores one Provider for each
 * dependency. Each get() call asks every provider for an instance and passes the results to
 * newInstance(), which calls the view model constructor. Unlike the dependency-free factories,
 * this one returns a new factory object on every create() call instead of sharing one.
 */
package com.evtavio.auth.presentation.registration.createaccount;

import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase;
import com.evtavio.common.usecase.ValidateEmailUseCase;
import com.evtavio.common.usecase.ValidatePasswordUseCase;
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateAccountViewModel_Factory implements Factory<CreateAccountViewModel> {
  private final Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider;

  private final Provider<ValidateEmailUseCase> validateEmailUseCaseProvider;

  private final Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider;

  private final Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider;

  /**
   * The constructor is private, so factories come only from create(). The providers are stored
   * exactly as given, with no null check at this point.
   */
  private CreateAccountViewModel_Factory(
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider) {
    this.validatePhoneNumberUseCaseProvider = validatePhoneNumberUseCaseProvider;
    this.validateEmailUseCaseProvider = validateEmailUseCaseProvider;
    this.validatePasswordUseCaseProvider = validatePasswordUseCaseProvider;
    this.updateSelectedLanguageUseCaseProvider = updateSelectedLanguageUseCaseProvider;
  }

  @Override
  public CreateAccountViewModel get() {
    // The providers are read again on every call, so whether use case instances are shared between
    // view models depends on how each provider is scoped. One view model is built per call.
    return newInstance(validatePhoneNumberUseCaseProvider.get(), validateEmailUseCaseProvider.get(), validatePasswordUseCaseProvider.get(), updateSelectedLanguageUseCaseProvider.get());
  }

  public static CreateAccountViewModel_Factory create(
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider) {
    return new CreateAccountViewModel_Factory(validatePhoneNumberUseCaseProvider, validateEmailUseCaseProvider, validatePasswordUseCaseProvider, updateSelectedLanguageUseCaseProvider);
  }

  /**
   * Passes the four use cases to the constructor in the order they are received. Reordering these
   * parameters without changing get() and the constructor would misplace dependencies of the same
   * type, or stop the code from compiling.
   */
  public static CreateAccountViewModel newInstance(ValidatePhoneNumberUseCase vpnuc,
      ValidateEmailUseCase veuc, ValidatePasswordUseCase vpuc,
      UpdateSelectedLanguageUseCase usluc) {
    return new CreateAccountViewModel(vpnuc, veuc, vpuc, usluc);
  }
}

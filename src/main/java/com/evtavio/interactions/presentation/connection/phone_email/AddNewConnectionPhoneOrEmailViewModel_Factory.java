/*
 * Builds AddNewConnectionPhoneOrEmailViewModel instances for Dagger by holding one provider per
 * constructor dependency. create stores the three providers, and each get call reads all of them
 * in email, phone, string-resource order and passes the values to newInstance, which calls the
 * view model constructor directly.
 */
package com.evtavio.interactions.presentation.connection.phone_email;

import com.evtavio.common.usecase.ValidateEmailUseCase;
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase;
import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddNewConnectionPhoneOrEmailViewModel_Factory implements Factory<AddNewConnectionPhoneOrEmailViewModel> {
  private final Provider<ValidateEmailUseCase> validateEmailUseCaseProvider;

  private final Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private AddNewConnectionPhoneOrEmailViewModel_Factory(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<StringResourceProvider> stringResourceProvider) {
    this.validateEmailUseCaseProvider = validateEmailUseCaseProvider;
    this.validatePhoneNumberUseCaseProvider = validatePhoneNumberUseCaseProvider;
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public AddNewConnectionPhoneOrEmailViewModel get() {
    // Providers are read on every call rather than once at construction, so each call yields a new
    // view model holding whatever instances the providers supply at that moment.
    return newInstance(validateEmailUseCaseProvider.get(), validatePhoneNumberUseCaseProvider.get(), stringResourceProvider.get());
  }

  /**
   * Only way to obtain the factory, since the constructor is private; the providers are stored
   * unchecked, so a null one fails only when get runs.
   */
  public static AddNewConnectionPhoneOrEmailViewModel_Factory create(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<StringResourceProvider> stringResourceProvider) {
    return new AddNewConnectionPhoneOrEmailViewModel_Factory(validateEmailUseCaseProvider, validatePhoneNumberUseCaseProvider, stringResourceProvider);
  }

  /**
   * Static, so callers that already hold the three dependencies can build the view model without
   * any providers.
   */
  public static AddNewConnectionPhoneOrEmailViewModel newInstance(
      ValidateEmailUseCase validateEmailUseCase, ValidatePhoneNumberUseCase validatePhoneNumberUseCase,
      StringResourceProvider stringResourceProvider) {
    return new AddNewConnectionPhoneOrEmailViewModel(validateEmailUseCase, validatePhoneNumberUseCase, stringResourceProvider);
  }
}

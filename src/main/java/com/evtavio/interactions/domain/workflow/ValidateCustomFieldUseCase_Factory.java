/*
 * Supplies ValidateCustomFieldUseCase objects to Dagger, each combining an email validator and a
 * phone-number validator. create takes one provider for each. get resolves both and passes them to
 * newInstance in the order email, then phone, matching the use case's constructor. newInstance can
 * also be called directly with ready validators.
 */
package com.evtavio.interactions.domain.workflow;

import com.evtavio.common.usecase.ValidateEmailUseCase;
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ValidateCustomFieldUseCase_Factory implements Factory<ValidateCustomFieldUseCase> {
  private final Provider<ValidateEmailUseCase> validateEmailUseCaseProvider;

  private final Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider;

  private ValidateCustomFieldUseCase_Factory(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider) {
    this.validateEmailUseCaseProvider = validateEmailUseCaseProvider;
    this.validatePhoneNumberUseCaseProvider = validatePhoneNumberUseCaseProvider;
  }

  @Override
  public ValidateCustomFieldUseCase get() {
    // Both providers are resolved on every call, email first, then phone. Adding a dependency
    // would need a matching parameter in create, the constructor and newInstance.
    return newInstance(validateEmailUseCaseProvider.get(), validatePhoneNumberUseCaseProvider.get());
  }

  public static ValidateCustomFieldUseCase_Factory create(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider) {
    return new ValidateCustomFieldUseCase_Factory(validateEmailUseCaseProvider, validatePhoneNumberUseCaseProvider);
  }

  public static ValidateCustomFieldUseCase newInstance(ValidateEmailUseCase validateEmailUseCase,
      ValidatePhoneNumberUseCase validatePhoneNumberUseCase) {
    return new ValidateCustomFieldUseCase(validateEmailUseCase, validatePhoneNumberUseCase);
  }
}

/*
 * Supplies DemographicsUpdateViewModel objects to Dagger. create wraps the provider for the
 * validation use case, and each get call resolves it and passes the result through newInstance to
 * the constructor.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate;

import com.evtavio.interactions.domain.workflow.ValidateCustomFieldUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DemographicsUpdateViewModel_Factory implements Factory<DemographicsUpdateViewModel> {
  private final Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider;

  private DemographicsUpdateViewModel_Factory(
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    this.validateCustomFieldUseCaseProvider = validateCustomFieldUseCaseProvider;
  }

  @Override
  public DemographicsUpdateViewModel get() {
    // The use case is resolved on every call, so a binding without a scope gives each view model
    // its own validator.
    return newInstance(validateCustomFieldUseCaseProvider.get());
  }

  public static DemographicsUpdateViewModel_Factory create(
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    return new DemographicsUpdateViewModel_Factory(validateCustomFieldUseCaseProvider);
  }

  public static DemographicsUpdateViewModel newInstance(
      ValidateCustomFieldUseCase validateCustomFieldUseCase) {
    return new DemographicsUpdateViewModel(validateCustomFieldUseCase);
  }
}

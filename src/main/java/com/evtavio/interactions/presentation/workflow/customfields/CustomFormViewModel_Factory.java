/*
 * Supplies CustomFormViewModel objects to Dagger. create captures one provider for each of the
 * four use cases. Each get call then asks every provider for a value and passes the four results
 * to newInstance, which calls the constructor. newInstance can also be called alone when the use
 * cases are already at hand, skipping the providers. The factory holds only final fields, so one
 * factory can serve repeated get calls.
 */
package com.evtavio.interactions.presentation.workflow.customfields;

import com.evtavio.interactions.domain.workflow.ApplyDefaultValuesUseCase;
import com.evtavio.interactions.domain.workflow.ResolveFieldDependenciesUseCase;
import com.evtavio.interactions.domain.workflow.UpdateFieldStateUseCase;
import com.evtavio.interactions.domain.workflow.ValidateCustomFieldUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomFormViewModel_Factory implements Factory<CustomFormViewModel> {
  /**
   * Providers are stored instead of values so that each get call resolves its dependencies again,
   * following whatever scope their bindings have.
   */
  private final Provider<ApplyDefaultValuesUseCase> applyDefaultValuesUseCaseProvider;

  private final Provider<UpdateFieldStateUseCase> updateFieldStateUseCaseProvider;

  private final Provider<ResolveFieldDependenciesUseCase> resolveFieldDependenciesUseCaseProvider;

  private final Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider;

  private CustomFormViewModel_Factory(
      Provider<ApplyDefaultValuesUseCase> applyDefaultValuesUseCaseProvider,
      Provider<UpdateFieldStateUseCase> updateFieldStateUseCaseProvider,
      Provider<ResolveFieldDependenciesUseCase> resolveFieldDependenciesUseCaseProvider,
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    this.applyDefaultValuesUseCaseProvider = applyDefaultValuesUseCaseProvider;
    this.updateFieldStateUseCaseProvider = updateFieldStateUseCaseProvider;
    this.resolveFieldDependenciesUseCaseProvider = resolveFieldDependenciesUseCaseProvider;
    this.validateCustomFieldUseCaseProvider = validateCustomFieldUseCaseProvider;
  }

  @Override
  public CustomFormViewModel get() {
    // Arguments are fetched in constructor order: defaults, field state, field dependencies, then
    // validation. If any provider throws, construction stops and no view model is created.
    return newInstance(applyDefaultValuesUseCaseProvider.get(), updateFieldStateUseCaseProvider.get(), resolveFieldDependenciesUseCaseProvider.get(), validateCustomFieldUseCaseProvider.get());
  }

  /**
   * The constructor is private, so outside code must build the factory through this method. It
   * only wraps the four providers and does not resolve them yet.
   */
  public static CustomFormViewModel_Factory create(
      Provider<ApplyDefaultValuesUseCase> applyDefaultValuesUseCaseProvider,
      Provider<UpdateFieldStateUseCase> updateFieldStateUseCaseProvider,
      Provider<ResolveFieldDependenciesUseCase> resolveFieldDependenciesUseCaseProvider,
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    return new CustomFormViewModel_Factory(applyDefaultValuesUseCaseProvider, updateFieldStateUseCaseProvider, resolveFieldDependenciesUseCaseProvider, validateCustomFieldUseCaseProvider);
  }

  public static CustomFormViewModel newInstance(ApplyDefaultValuesUseCase applyDefaultValuesUseCase,
      UpdateFieldStateUseCase updateFieldStateUseCase,
      ResolveFieldDependenciesUseCase resolveFieldDependenciesUseCase,
      ValidateCustomFieldUseCase validateCustomFieldUseCase) {
    return new CustomFormViewModel(applyDefaultValuesUseCase, updateFieldStateUseCase, resolveFieldDependenciesUseCase, validateCustomFieldUseCase);
  }
}

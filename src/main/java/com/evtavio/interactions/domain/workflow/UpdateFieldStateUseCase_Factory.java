/*
 * Supplies UpdateFieldStateUseCase objects to Dagger, each holding a ValidateCustomFieldUseCase.
 * create wraps a provider for that validator. Every get resolves the provider and hands the result
 * to newInstance, which manual wiring can also call with a validator directly.
 */
package com.evtavio.interactions.domain.workflow;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateFieldStateUseCase_Factory implements Factory<UpdateFieldStateUseCase> {
  private final Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider;

  private UpdateFieldStateUseCase_Factory(
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    this.validateCustomFieldUseCaseProvider = validateCustomFieldUseCaseProvider;
  }

  @Override
  public UpdateFieldStateUseCase get() {
    // Resolving on each call means every new use case gets whatever validator the provider yields
    // at that moment.
    return newInstance(validateCustomFieldUseCaseProvider.get());
  }

  public static UpdateFieldStateUseCase_Factory create(
      Provider<ValidateCustomFieldUseCase> validateCustomFieldUseCaseProvider) {
    return new UpdateFieldStateUseCase_Factory(validateCustomFieldUseCaseProvider);
  }

  public static UpdateFieldStateUseCase newInstance(
      ValidateCustomFieldUseCase validateCustomFieldUseCase) {
    return new UpdateFieldStateUseCase(validateCustomFieldUseCase);
  }
}

/*
 * Builds CredentialDetailsViewModel for Dagger. create wraps a Face3DConverterUseCase provider,
 * and each get asks that provider for a use case and passes it to newInstance, which calls the
 * constructor. newInstance also serves callers that already hold a use case.
 */
package com.evtavio.credentials.presentation.details;

import com.evtavio.credentials.domain.Face3DConverterUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CredentialDetailsViewModel_Factory implements Factory<CredentialDetailsViewModel> {
  private final Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider;

  private CredentialDetailsViewModel_Factory(
      Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider) {
    this.face3DConverterUseCaseProvider = face3DConverterUseCaseProvider;
  }

  /**
   * The provider is read on every call, so use-case reuse across ViewModels follows the provider's
   * scoping.
   */
  @Override
  public CredentialDetailsViewModel get() {
    return newInstance(face3DConverterUseCaseProvider.get());
  }

  public static CredentialDetailsViewModel_Factory create(
      Provider<Face3DConverterUseCase> face3DConverterUseCaseProvider) {
    return new CredentialDetailsViewModel_Factory(face3DConverterUseCaseProvider);
  }

  public static CredentialDetailsViewModel newInstance(
      Face3DConverterUseCase face3DConverterUseCase) {
    return new CredentialDetailsViewModel(face3DConverterUseCase);
  }
}

/*
 * Builds SignInViewModel objects for Dagger from five providers: string resources, biometric
 * modality update and read use cases, phone number validation and language update. create stores
 * the providers, get resolves each one at call time, and newInstance passes the results straight
 * to the viewmodel constructor. Because the factory holds providers rather than values, each
 * viewmodel receives whatever instance its provider yields at that moment.
 */
package com.evtavio.auth.presentation.signin;

import com.evtavio.auth.domain.GetBiometricModalityUseCase;
import com.evtavio.auth.domain.UpdateBiometricModalityUseCase;
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase;
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase;
import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  private final Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider;

  /**
   * Supplies the GetBiometricModalityUseCase that fills the constructor's third argument.
   */
  private final Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider;

  private final Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider;

  private final Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider;

  /**
   * Private, so factories come only through create, which forwards the five providers in this same
   * order.
   */
  private SignInViewModel_Factory(Provider<StringResourceProvider> stringResourceProvider,
      Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider,
      Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider) {
    this.stringResourceProvider = stringResourceProvider;
    this.updateBiometricModalityUseCaseProvider = updateBiometricModalityUseCaseProvider;
    this.getSelectedBiometricModalityUseCaseProvider = getSelectedBiometricModalityUseCaseProvider;
    this.validatePhoneNumberUseCaseProvider = validatePhoneNumberUseCaseProvider;
    this.updateSelectedLanguageUseCaseProvider = updateSelectedLanguageUseCaseProvider;
  }

  @Override
  public SignInViewModel get() {
    // Each provider is queried on every call. All five parameter types differ, so passing them in
    // the wrong order would not compile.
    return newInstance(stringResourceProvider.get(), updateBiometricModalityUseCaseProvider.get(), getSelectedBiometricModalityUseCaseProvider.get(), validatePhoneNumberUseCaseProvider.get(), updateSelectedLanguageUseCaseProvider.get());
  }

  public static SignInViewModel_Factory create(
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider,
      Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider,
      Provider<ValidatePhoneNumberUseCase> validatePhoneNumberUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider) {
    return new SignInViewModel_Factory(stringResourceProvider, updateBiometricModalityUseCaseProvider, getSelectedBiometricModalityUseCaseProvider, validatePhoneNumberUseCaseProvider, updateSelectedLanguageUseCaseProvider);
  }

  public static SignInViewModel newInstance(StringResourceProvider stringResourceProvider,
      UpdateBiometricModalityUseCase updateBiometricModalityUseCase,
      GetBiometricModalityUseCase getBiometricModalityUseCase,
      ValidatePhoneNumberUseCase validatePhoneNumberUseCase,
      UpdateSelectedLanguageUseCase updateSelectedLanguageUseCase) {
    // The only call to the constructor, so a change to SignInViewModel's parameters needs matching
    // edits here, in get, and in create.
    return new SignInViewModel(stringResourceProvider, updateBiometricModalityUseCase, getBiometricModalityUseCase, validatePhoneNumberUseCase, updateSelectedLanguageUseCase);
  }
}

/*
 * Builds LogInViewModel instances from four use-case providers. create stores the providers
 * without calling them. Each get() asks every provider for a value and hands the four results to
 * newInstance, which calls the constructor directly. Callers that already hold the use cases can
 * call newInstance on its own and skip the providers. Whether a use case is shared or new on each
 * call depends on how its Provider is scoped, not on this class.
 */
package com.evtavio.auth.presentation.login;

import com.evtavio.auth.domain.GetBiometricLoginAvailableUseCase;
import com.evtavio.auth.domain.GetBiometricModalityUseCase;
import com.evtavio.auth.domain.GetPassphraseLoginAvailableUseCase;
import com.evtavio.auth.domain.UpdateBiometricModalityUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogInViewModel_Factory implements Factory<LogInViewModel> {
  private final Provider<GetBiometricLoginAvailableUseCase> getBiometricLoginAvailableUseCaseProvider;

  private final Provider<GetPassphraseLoginAvailableUseCase> getPassphraseLoginAvailableUseCaseProvider;

  private final Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider;

  /**
   * Feeds the fourth constructor argument, typed GetBiometricModalityUseCase.
   */
  private final Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider;

  /**
   * Private so that instances come only through create; storing the providers without calling them
   * means no use case is built before get() runs.
   */
  private LogInViewModel_Factory(
      Provider<GetBiometricLoginAvailableUseCase> getBiometricLoginAvailableUseCaseProvider,
      Provider<GetPassphraseLoginAvailableUseCase> getPassphraseLoginAvailableUseCaseProvider,
      Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider,
      Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider) {
    this.getBiometricLoginAvailableUseCaseProvider = getBiometricLoginAvailableUseCaseProvider;
    this.getPassphraseLoginAvailableUseCaseProvider = getPassphraseLoginAvailableUseCaseProvider;
    this.updateBiometricModalityUseCaseProvider = updateBiometricModalityUseCaseProvider;
    this.getSelectedBiometricModalityUseCaseProvider = getSelectedBiometricModalityUseCaseProvider;
  }

  @Override
  public LogInViewModel get() {
    // All four providers are queried again on every call, so each get() yields a new
    // LogInViewModel; the argument order matches the LogInViewModel constructor.
    return newInstance(getBiometricLoginAvailableUseCaseProvider.get(), getPassphraseLoginAvailableUseCaseProvider.get(), updateBiometricModalityUseCaseProvider.get(), getSelectedBiometricModalityUseCaseProvider.get());
  }

  public static LogInViewModel_Factory create(
      Provider<GetBiometricLoginAvailableUseCase> getBiometricLoginAvailableUseCaseProvider,
      Provider<GetPassphraseLoginAvailableUseCase> getPassphraseLoginAvailableUseCaseProvider,
      Provider<UpdateBiometricModalityUseCase> updateBiometricModalityUseCaseProvider,
      Provider<GetBiometricModalityUseCase> getSelectedBiometricModalityUseCaseProvider) {
    // A new factory is returned on each call, unlike the no-argument factories in this package,
    // because this one holds its own providers.
    return new LogInViewModel_Factory(getBiometricLoginAvailableUseCaseProvider, getPassphraseLoginAvailableUseCaseProvider, updateBiometricModalityUseCaseProvider, getSelectedBiometricModalityUseCaseProvider);
  }

  public static LogInViewModel newInstance(
      GetBiometricLoginAvailableUseCase getBiometricLoginAvailableUseCase,
      GetPassphraseLoginAvailableUseCase getPassphraseLoginAvailableUseCase,
      UpdateBiometricModalityUseCase updateBiometricModalityUseCase,
      GetBiometricModalityUseCase getSelectedBiometricModalityUseCase) {
    return new LogInViewModel(getBiometricLoginAvailableUseCase, getPassphraseLoginAvailableUseCase, updateBiometricModalityUseCase, getSelectedBiometricModalityUseCase);
  }
}

/*
 * Creates SettingsViewModel instances for Dagger from five providers: an IO dispatcher, the
 * settings read and update use cases, a string resource provider and the language lookup use case.
 * create stores the providers in a new factory. Each get call asks every provider for a value, in
 * constructor order, and hands the values to newInstance, which calls the constructor directly.
 * newInstance can also be called without providers when the arguments are already at hand.
 */
package com.evtavio.more.presentation.settings;

import com.evtavio.common.utils.StringResourceProvider;
import com.evtavio.more.domain.GetLanguageByNameUseCase;
import com.evtavio.more.domain.GetSettingsUseCase;
import com.evtavio.more.domain.UpdateSettingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private final Provider<UpdateSettingsUseCase> updateSettingsUseCaseProvider;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private final Provider<GetLanguageByNameUseCase> getLanguageByNameUseCaseProvider;

  /**
   * Private, so instances are obtained only through create.
   */
  private SettingsViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<UpdateSettingsUseCase> updateSettingsUseCaseProvider,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<GetLanguageByNameUseCase> getLanguageByNameUseCaseProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.updateSettingsUseCaseProvider = updateSettingsUseCaseProvider;
    this.stringResourceProvider = stringResourceProvider;
    this.getLanguageByNameUseCaseProvider = getLanguageByNameUseCaseProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every provider is asked for a value on each get call, so whether two view models share a
    // dependency depends on that provider's own scoping.
    return newInstance(ioDispatcherProvider.get(), getSettingsUseCaseProvider.get(), updateSettingsUseCaseProvider.get(), stringResourceProvider.get(), getLanguageByNameUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, holding the given providers.
   */
  public static SettingsViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<UpdateSettingsUseCase> updateSettingsUseCaseProvider,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<GetLanguageByNameUseCase> getLanguageByNameUseCaseProvider) {
    return new SettingsViewModel_Factory(ioDispatcherProvider, getSettingsUseCaseProvider, updateSettingsUseCaseProvider, stringResourceProvider, getLanguageByNameUseCaseProvider);
  }

  /**
   * Argument order must match the SettingsViewModel constructor, since the parameters are passed
   * through unchanged.
   */
  public static SettingsViewModel newInstance(CoroutineDispatcher ioDispatcher,
      GetSettingsUseCase getSettingsUseCase, UpdateSettingsUseCase updateSettingsUseCase,
      StringResourceProvider stringResourceProvider,
      GetLanguageByNameUseCase getLanguageByNameUseCase) {
    return new SettingsViewModel(ioDispatcher, getSettingsUseCase, updateSettingsUseCase, stringResourceProvider, getLanguageByNameUseCase);
  }
}

/*
 * Builds CredentialsViewModel instances by keeping one Provider for each of the seventeen
 * constructor dependencies and resolving them all whenever an instance is requested. The static
 * create method wraps the providers into a factory. Each get call then pulls a value from every
 * provider and passes them to newInstance, which calls the view model constructor directly.
 * Callers that already hold the resolved dependencies can call newInstance themselves and skip the
 * providers. The providers are set once and never replaced, so every get call returns a new view
 * model; whether the dependencies it receives are shared depends on each Provider's own behaviour.
 */
package com.evtavio.credentials.presentation.credentials;

import com.evtavio.auth.domain.UpdatePushTokenUseCase;
import com.evtavio.credentials.domain.FilterCredentialsUseCase;
import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase;
import com.evtavio.credentials.domain.GetFilterSortingSettingsUseCase;
import com.evtavio.credentials.domain.GetIsFilterAppliedUseCase;
import com.evtavio.credentials.domain.GetIsSyncedOnAppStartUseCase;
import com.evtavio.credentials.domain.GetRequestCredentialAvailableUseCase;
import com.evtavio.credentials.domain.SetIsSyncedOnAppStartUseCase;
import com.evtavio.credentials.domain.SortCredentialsUseCase;
import com.evtavio.credentials.domain.UpdateFilterSortingSettingsUseCase;
import com.evtavio.holderservice.MessagesPollingManager;
import com.evtavio.interactions.domain.GetIsPidRequestedUseCase;
import com.evtavio.interactions.domain.SetPidRequestedUseCase;
import com.evtavio.interactions.domain.interactions.GetPIDWorkflowsUseCase;
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Factory so the injection graph can ask for a CredentialsViewModel without knowing its
 * constructor; the fields below mirror that constructor's parameters one for one.
 */
public final class CredentialsViewModel_Factory implements Factory<CredentialsViewModel> {
  /**
   * Source of the coroutine dispatcher handed to the view model as its first constructor argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SetPidRequestedUseCase> setPidRequestedProvider;

  /**
   * The field name drops "Is", but it supplies GetIsPidRequestedUseCase, which newInstance
   * receives as getIsPidRequestedUseCase.
   */
  private final Provider<GetIsPidRequestedUseCase> getPidRequestedProvider;

  /**
   * Supplies GetWorkflowsStateUseCase, which reaches the view model through the parameter named
   * getWorkflowsUseCase.
   */
  private final Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider;

  private final Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider;

  private final Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider;

  private final Provider<GetRequestCredentialAvailableUseCase> getRequestCredentialAvailableUseCaseProvider;

  private final Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider;

  private final Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider;

  private final Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider;

  /**
   * Unlike its neighbours, SearchCredentialsUseCase comes from this presentation package rather
   * than a domain package, which is why it has no import.
   */
  private final Provider<SearchCredentialsUseCase> searchCredentialsUseCaseProvider;

  private final Provider<SortCredentialsUseCase> sortCredentialsUseCaseProvider;

  private final Provider<GetFilterSortingSettingsUseCase> getFilterSortingSettingsUseCaseProvider;

  private final Provider<UpdateFilterSortingSettingsUseCase> updateFilterSortingSettingsUseCaseProvider;

  private final Provider<FilterCredentialsUseCase> filterCredentialsUseCaseProvider;

  private final Provider<GetIsFilterAppliedUseCase> getIsFilterAppliedUseCaseProvider;

  private final Provider<MessagesPollingManager> messagesPollingManagerProvider;

  /**
   * Private, so create is the only way to build the factory. It only stores the providers and
   * calls none of them, so no dependency is resolved until get runs.
   */
  private CredentialsViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetIsPidRequestedUseCase> getPidRequestedProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider,
      Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider,
      Provider<GetRequestCredentialAvailableUseCase> getRequestCredentialAvailableUseCaseProvider,
      Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<SearchCredentialsUseCase> searchCredentialsUseCaseProvider,
      Provider<SortCredentialsUseCase> sortCredentialsUseCaseProvider,
      Provider<GetFilterSortingSettingsUseCase> getFilterSortingSettingsUseCaseProvider,
      Provider<UpdateFilterSortingSettingsUseCase> updateFilterSortingSettingsUseCaseProvider,
      Provider<FilterCredentialsUseCase> filterCredentialsUseCaseProvider,
      Provider<GetIsFilterAppliedUseCase> getIsFilterAppliedUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.setPidRequestedProvider = setPidRequestedProvider;
    this.getPidRequestedProvider = getPidRequestedProvider;
    this.getWorkflowsStateUseCaseProvider = getWorkflowsStateUseCaseProvider;
    this.getPIDWorkflowsUseCaseProvider = getPIDWorkflowsUseCaseProvider;
    this.getAdditionalCredentialsUseCaseProvider = getAdditionalCredentialsUseCaseProvider;
    this.getRequestCredentialAvailableUseCaseProvider = getRequestCredentialAvailableUseCaseProvider;
    this.getIsSyncedOnAppStartUseCaseProvider = getIsSyncedOnAppStartUseCaseProvider;
    this.setIsSyncedOnAppStartUseCaseProvider = setIsSyncedOnAppStartUseCaseProvider;
    this.updatePushTokenUseCaseProvider = updatePushTokenUseCaseProvider;
    this.searchCredentialsUseCaseProvider = searchCredentialsUseCaseProvider;
    this.sortCredentialsUseCaseProvider = sortCredentialsUseCaseProvider;
    this.getFilterSortingSettingsUseCaseProvider = getFilterSortingSettingsUseCaseProvider;
    this.updateFilterSortingSettingsUseCaseProvider = updateFilterSortingSettingsUseCaseProvider;
    this.filterCredentialsUseCaseProvider = filterCredentialsUseCaseProvider;
    this.getIsFilterAppliedUseCaseProvider = getIsFilterAppliedUseCaseProvider;
    this.messagesPollingManagerProvider = messagesPollingManagerProvider;
  }

  /**
   * Resolves every provider at call time, so a view model built later sees whatever each provider
   * returns at that moment.
   */
  @Override
  public CredentialsViewModel get() {
    // The arguments follow newInstance's parameter order. All seventeen parameter types differ, so
    // an argument put in the wrong place fails to compile instead of silently handing one
    // dependency to another slot.
    return newInstance(ioDispatcherProvider.get(), setPidRequestedProvider.get(), getPidRequestedProvider.get(), getWorkflowsStateUseCaseProvider.get(), getPIDWorkflowsUseCaseProvider.get(), getAdditionalCredentialsUseCaseProvider.get(), getRequestCredentialAvailableUseCaseProvider.get(), getIsSyncedOnAppStartUseCaseProvider.get(), setIsSyncedOnAppStartUseCaseProvider.get(), updatePushTokenUseCaseProvider.get(), searchCredentialsUseCaseProvider.get(), sortCredentialsUseCaseProvider.get(), getFilterSortingSettingsUseCaseProvider.get(), updateFilterSortingSettingsUseCaseProvider.get(), filterCredentialsUseCaseProvider.get(), getIsFilterAppliedUseCaseProvider.get(), messagesPollingManagerProvider.get());
  }

  /**
   * Static entry point for wiring. It takes the providers in the same order as the constructor and
   * returns a new factory on each call, without validating or resolving them.
   */
  public static CredentialsViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetIsPidRequestedUseCase> getPidRequestedProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider,
      Provider<GetAdditionalCredentialsUseCase> getAdditionalCredentialsUseCaseProvider,
      Provider<GetRequestCredentialAvailableUseCase> getRequestCredentialAvailableUseCaseProvider,
      Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<SearchCredentialsUseCase> searchCredentialsUseCaseProvider,
      Provider<SortCredentialsUseCase> sortCredentialsUseCaseProvider,
      Provider<GetFilterSortingSettingsUseCase> getFilterSortingSettingsUseCaseProvider,
      Provider<UpdateFilterSortingSettingsUseCase> updateFilterSortingSettingsUseCaseProvider,
      Provider<FilterCredentialsUseCase> filterCredentialsUseCaseProvider,
      Provider<GetIsFilterAppliedUseCase> getIsFilterAppliedUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    return new CredentialsViewModel_Factory(ioDispatcherProvider, setPidRequestedProvider, getPidRequestedProvider, getWorkflowsStateUseCaseProvider, getPIDWorkflowsUseCaseProvider, getAdditionalCredentialsUseCaseProvider, getRequestCredentialAvailableUseCaseProvider, getIsSyncedOnAppStartUseCaseProvider, setIsSyncedOnAppStartUseCaseProvider, updatePushTokenUseCaseProvider, searchCredentialsUseCaseProvider, sortCredentialsUseCaseProvider, getFilterSortingSettingsUseCaseProvider, updateFilterSortingSettingsUseCaseProvider, filterCredentialsUseCaseProvider, getIsFilterAppliedUseCaseProvider, messagesPollingManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing all Providers.
   * get uses it, and code that constructs the view model by hand can call it too.
   */
  public static CredentialsViewModel newInstance(CoroutineDispatcher ioDispatcher,
      SetPidRequestedUseCase setPidRequestedUseCase,
      GetIsPidRequestedUseCase getIsPidRequestedUseCase,
      GetWorkflowsStateUseCase getWorkflowsUseCase, GetPIDWorkflowsUseCase getPIDWorkflowsUseCase,
      GetAdditionalCredentialsUseCase getAdditionalCredentialsUseCase,
      GetRequestCredentialAvailableUseCase getRequestCredentialAvailableUseCase,
      GetIsSyncedOnAppStartUseCase getIsSyncedOnAppStartUseCase,
      SetIsSyncedOnAppStartUseCase setIsSyncedOnAppStartUseCase,
      UpdatePushTokenUseCase updatePushTokenUseCase,
      SearchCredentialsUseCase searchCredentialsUseCase,
      SortCredentialsUseCase sortCredentialsUseCase,
      GetFilterSortingSettingsUseCase getFilterSortingSettingsUseCase,
      UpdateFilterSortingSettingsUseCase updateFilterSortingSettingsUseCase,
      FilterCredentialsUseCase filterCredentialsUseCase,
      GetIsFilterAppliedUseCase getIsFilterAppliedUseCase,
      MessagesPollingManager messagesPollingManager) {
    // The only place the view model constructor is called here, so a change to that constructor's
    // signature must be mirrored in this call, the fields, create and get.
    return new CredentialsViewModel(ioDispatcher, setPidRequestedUseCase, getIsPidRequestedUseCase, getWorkflowsUseCase, getPIDWorkflowsUseCase, getAdditionalCredentialsUseCase, getRequestCredentialAvailableUseCase, getIsSyncedOnAppStartUseCase, setIsSyncedOnAppStartUseCase, updatePushTokenUseCase, searchCredentialsUseCase, sortCredentialsUseCase, getFilterSortingSettingsUseCase, updateFilterSortingSettingsUseCase, filterCredentialsUseCase, getIsFilterAppliedUseCase, messagesPollingManager);
  }
}

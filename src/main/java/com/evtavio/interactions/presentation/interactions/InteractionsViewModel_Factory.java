/*
 * Builds InteractionsViewModel objects for Dagger from six use-case providers. create stores the
 * providers in a new factory, and each get() call resolves all six and hands the results to
 * newInstance, which calls the InteractionsViewModel constructor. newInstance can also be called
 * directly with ready objects, skipping the providers. The factory keeps no state beyond its final
 * provider fields.
 */
package com.evtavio.interactions.presentation.interactions;

import com.evtavio.interactions.domain.SetPidRequestedUseCase;
import com.evtavio.interactions.domain.interactions.GetActiveWorkflowsUseCase;
import com.evtavio.interactions.domain.interactions.GetAddNewConnectionAvailableUseCase;
import com.evtavio.interactions.domain.interactions.GetChatsUseCase;
import com.evtavio.interactions.domain.interactions.SearchInteractionsUseCase;
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InteractionsViewModel_Factory implements Factory<InteractionsViewModel> {
  // Each provider field is final and set once in the constructor. None is checked for null, so a
  // null provider only fails, with a NullPointerException, when get() reaches it.
  private final Provider<SearchInteractionsUseCase> searchInteractionsUseCaseProvider;

  private final Provider<GetChatsUseCase> getChatsUseCaseProvider;

  private final Provider<GetActiveWorkflowsUseCase> getActiveWorkflowsUseCaseProvider;

  private final Provider<GetAddNewConnectionAvailableUseCase> getAddNewConnectionAvailableUseCaseProvider;

  private final Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider;

  private final Provider<SetPidRequestedUseCase> setPidRequestedProvider;

  // Private, so code outside the class can only build the factory through create.
  private InteractionsViewModel_Factory(
      Provider<SearchInteractionsUseCase> searchInteractionsUseCaseProvider,
      Provider<GetChatsUseCase> getChatsUseCaseProvider,
      Provider<GetActiveWorkflowsUseCase> getActiveWorkflowsUseCaseProvider,
      Provider<GetAddNewConnectionAvailableUseCase> getAddNewConnectionAvailableUseCaseProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider) {
    this.searchInteractionsUseCaseProvider = searchInteractionsUseCaseProvider;
    this.getChatsUseCaseProvider = getChatsUseCaseProvider;
    this.getActiveWorkflowsUseCaseProvider = getActiveWorkflowsUseCaseProvider;
    this.getAddNewConnectionAvailableUseCaseProvider = getAddNewConnectionAvailableUseCaseProvider;
    this.getWorkflowsStateUseCaseProvider = getWorkflowsStateUseCaseProvider;
    this.setPidRequestedProvider = setPidRequestedProvider;
  }

  @Override
  public InteractionsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried from
    // searchInteractionsUseCaseProvider through setPidRequestedProvider. Each call returns a new
    // InteractionsViewModel, and whether the use cases are shared depends on how each provider
    // supplies them.
    return newInstance(searchInteractionsUseCaseProvider.get(), getChatsUseCaseProvider.get(), getActiveWorkflowsUseCaseProvider.get(), getAddNewConnectionAvailableUseCaseProvider.get(), getWorkflowsStateUseCaseProvider.get(), setPidRequestedProvider.get());
  }

  public static InteractionsViewModel_Factory create(
      Provider<SearchInteractionsUseCase> searchInteractionsUseCaseProvider,
      Provider<GetChatsUseCase> getChatsUseCaseProvider,
      Provider<GetActiveWorkflowsUseCase> getActiveWorkflowsUseCaseProvider,
      Provider<GetAddNewConnectionAvailableUseCase> getAddNewConnectionAvailableUseCaseProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider) {
    return new InteractionsViewModel_Factory(searchInteractionsUseCaseProvider, getChatsUseCaseProvider, getActiveWorkflowsUseCaseProvider, getAddNewConnectionAvailableUseCaseProvider, getWorkflowsStateUseCaseProvider, setPidRequestedProvider);
  }

  // Passes the six arguments to the constructor in the same positional order. Their types all
  // differ, so a reordering in the constructor shows up here as a type error.
  public static InteractionsViewModel newInstance(
      SearchInteractionsUseCase searchInteractionsUseCase, GetChatsUseCase getChatsUseCase,
      GetActiveWorkflowsUseCase getActiveWorkflowsUseCase,
      GetAddNewConnectionAvailableUseCase getAddNewConnectionAvailableUseCase,
      GetWorkflowsStateUseCase getWorkflowsStateUseCase, SetPidRequestedUseCase setPidRequested) {
    return new InteractionsViewModel(searchInteractionsUseCase, getChatsUseCase, getActiveWorkflowsUseCase, getAddNewConnectionAvailableUseCase, getWorkflowsStateUseCase, setPidRequested);
  }
}

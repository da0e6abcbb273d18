/*
 * Builds DeleteAccountResultViewModel for Dagger from two providers: one for the use case that
 * clears local storage and one for the messages polling manager. create() stores both providers,
 * and each get() resolves them and passes the results to newInstance(), which calls the
 * constructor.
 */
package com.evtavio.more.presentation.account.delete;

import com.evtavio.holderservice.MessagesPollingManager;
import com.evtavio.more.domain.ClearLocalStorageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteAccountResultViewModel_Factory implements Factory<DeleteAccountResultViewModel> {
  private final Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider;

  /**
   * Kept alongside the storage provider; both are needed on every get().
   */
  private final Provider<MessagesPollingManager> messagesPollingManagerProvider;

  private DeleteAccountResultViewModel_Factory(
      Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    this.clearLocalStorageUseCaseProvider = clearLocalStorageUseCaseProvider;
    this.messagesPollingManagerProvider = messagesPollingManagerProvider;
  }

  @Override
  public DeleteAccountResultViewModel get() {
    // Providers are resolved in constructor argument order, storage use case first, then the
    // polling manager, and are asked again on every call, so each get() builds a separate view
    // model.
    return newInstance(clearLocalStorageUseCaseProvider.get(), messagesPollingManagerProvider.get());
  }

  public static DeleteAccountResultViewModel_Factory create(
      Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    return new DeleteAccountResultViewModel_Factory(clearLocalStorageUseCaseProvider, messagesPollingManagerProvider);
  }

  /**
   * Lets callers build the view model directly from already resolved dependencies, in the same
   * argument order as the constructor.
   */
  public static DeleteAccountResultViewModel newInstance(
      ClearLocalStorageUseCase clearLocalStorageUseCase,
      MessagesPollingManager messagesPollingManager) {
    return new DeleteAccountResultViewModel(clearLocalStorageUseCase, messagesPollingManager);
  }
}

/*
 * Builds MoneyViewModel from four injected dependencies. create() stores one Provider for each
 * dependency. get() asks every provider for a value at that moment and passes the values to
 * newInstance(), which calls the view model's constructor. The providers are read on each get()
 * rather than in the factory's constructor, so each view model receives whatever the providers
 * hand out when it is created. newInstance() can also be called directly with objects that are
 * already built.
 */
package com.evtavio.money.presentation.money;

import com.evtavio.datastore.LocalDataStore;
import com.evtavio.money.domain.GetCustomMessagesUseCase;
import com.evtavio.money.domain.SendCustomMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MoneyViewModel_Factory implements Factory<MoneyViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SendCustomMessageUseCase> sendCustomMessageUseCaseProvider;

  private final Provider<GetCustomMessagesUseCase> getCustomMessagesUseCaseProvider;

  private final Provider<LocalDataStore> dataStoreProvider;

  private MoneyViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SendCustomMessageUseCase> sendCustomMessageUseCaseProvider,
      Provider<GetCustomMessagesUseCase> getCustomMessagesUseCaseProvider,
      Provider<LocalDataStore> dataStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.sendCustomMessageUseCaseProvider = sendCustomMessageUseCaseProvider;
    this.getCustomMessagesUseCaseProvider = getCustomMessagesUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MoneyViewModel get() {
    // The providers are read in constructor-parameter order: dispatcher, send use case, get use
    // case, data store. An exception from any provider propagates, and no view model is created.
    return newInstance(ioDispatcherProvider.get(), sendCustomMessageUseCaseProvider.get(), getCustomMessagesUseCaseProvider.get(), dataStoreProvider.get());
  }

  public static MoneyViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SendCustomMessageUseCase> sendCustomMessageUseCaseProvider,
      Provider<GetCustomMessagesUseCase> getCustomMessagesUseCaseProvider,
      Provider<LocalDataStore> dataStoreProvider) {
    return new MoneyViewModel_Factory(ioDispatcherProvider, sendCustomMessageUseCaseProvider, getCustomMessagesUseCaseProvider, dataStoreProvider);
  }

  /**
   * Skips the providers entirely, so the caller must pass all four objects already built.
   */
  public static MoneyViewModel newInstance(CoroutineDispatcher ioDispatcher,
      SendCustomMessageUseCase sendCustomMessageUseCase,
      GetCustomMessagesUseCase getCustomMessagesUseCase, LocalDataStore dataStore) {
    return new MoneyViewModel(ioDispatcher, sendCustomMessageUseCase, getCustomMessagesUseCase, dataStore);
  }
}

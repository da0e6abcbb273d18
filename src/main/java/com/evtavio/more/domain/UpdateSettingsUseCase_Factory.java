/*
 * Builds UpdateSettingsUseCase from a coroutine dispatcher, a LocalDataStore and an
 * AppLocaleManager. create() captures one provider for each. get() reads all three at call time
 * and passes them to newInstance(), which calls the constructor. The factory holds no other state,
 * so repeated get() calls return separate use cases that share whatever the providers return.
 */
package com.evtavio.more.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateSettingsUseCase_Factory implements Factory<UpdateSettingsUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LocalDataStore> localDataStoreProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private UpdateSettingsUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocalDataStore> localDataStoreProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.localDataStoreProvider = localDataStoreProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public UpdateSettingsUseCase get() {
    // The arguments must follow the constructor's order: dispatcher, data store, locale manager.
    // The three types differ, so a swapped argument is a compile error rather than a silent
    // mix-up.
    return newInstance(ioDispatcherProvider.get(), localDataStoreProvider.get(), appLocaleManagerProvider.get());
  }

  public static UpdateSettingsUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocalDataStore> localDataStoreProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new UpdateSettingsUseCase_Factory(ioDispatcherProvider, localDataStoreProvider, appLocaleManagerProvider);
  }

  public static UpdateSettingsUseCase newInstance(CoroutineDispatcher ioDispatcher,
      LocalDataStore localDataStore, AppLocaleManager appLocaleManager) {
    return new UpdateSettingsUseCase(ioDispatcher, localDataStore, appLocaleManager);
  }
}

/*
 * Builds GetAppSettingsUseCase instances for Dagger, taking a LocalDataStore from a provider each
 * time get() is called and passing it to the use case constructor.
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppSettingsUseCase_Factory implements Factory<GetAppSettingsUseCase> {
  /**
   * Holds the provider itself, not a resolved store, so the provider is asked for a store on every
   * get() call rather than once at construction.
   */
  private final Provider<LocalDataStore> localDataStoreProvider;

  private GetAppSettingsUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public GetAppSettingsUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  public static GetAppSettingsUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new GetAppSettingsUseCase_Factory(localDataStoreProvider);
  }

  public static GetAppSettingsUseCase newInstance(LocalDataStore localDataStore) {
    return new GetAppSettingsUseCase(localDataStore);
  }
}

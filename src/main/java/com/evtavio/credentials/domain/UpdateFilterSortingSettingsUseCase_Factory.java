/*
 * Produces UpdateFilterSortingSettingsUseCase instances for Dagger, giving each a LocalDataStore
 * drawn from the stored provider at the moment get is called.
 */
package com.evtavio.credentials.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateFilterSortingSettingsUseCase_Factory implements Factory<UpdateFilterSortingSettingsUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private UpdateFilterSortingSettingsUseCase_Factory(
      Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public UpdateFilterSortingSettingsUseCase get() {
    // The provider is asked on every call rather than once up front, so each result is a new use
    // case tied to whatever store the provider returns at that time.
    return newInstance(localDataStoreProvider.get());
  }

  public static UpdateFilterSortingSettingsUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new UpdateFilterSortingSettingsUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Builds the use case from a store already in hand, which lets callers outside Dagger's graph
   * create one; get routes through here too.
   */
  public static UpdateFilterSortingSettingsUseCase newInstance(LocalDataStore localDataStore) {
    return new UpdateFilterSortingSettingsUseCase(localDataStore);
  }
}

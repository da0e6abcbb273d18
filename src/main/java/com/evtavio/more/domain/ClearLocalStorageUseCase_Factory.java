/*
 * Builds ClearLocalStorageUseCase around a LocalDataStore. create() keeps the data-store provider.
 * Each get() asks that provider for a data store and hands it to newInstance(), which calls the
 * constructor.
 */
package com.evtavio.more.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearLocalStorageUseCase_Factory implements Factory<ClearLocalStorageUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private ClearLocalStorageUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public ClearLocalStorageUseCase get() {
    // The provider is read here, not in the factory's constructor, so a provider failure surfaces
    // only when a use case is requested.
    return newInstance(localDataStoreProvider.get());
  }

  public static ClearLocalStorageUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new ClearLocalStorageUseCase_Factory(localDataStoreProvider);
  }

  public static ClearLocalStorageUseCase newInstance(LocalDataStore localDataStore) {
    return new ClearLocalStorageUseCase(localDataStore);
  }
}

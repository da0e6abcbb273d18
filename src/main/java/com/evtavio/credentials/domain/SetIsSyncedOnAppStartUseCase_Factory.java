/*
 * Provides SetIsSyncedOnAppStartUseCase to Dagger with an InMemoryDataStore taken from its
 * provider on each get.
 */
package com.evtavio.credentials.domain;

import com.evtavio.datastore.InMemoryDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetIsSyncedOnAppStartUseCase_Factory implements Factory<SetIsSyncedOnAppStartUseCase> {
  private final Provider<InMemoryDataStore> inMemoryDataStoreProvider;

  private SetIsSyncedOnAppStartUseCase_Factory(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    this.inMemoryDataStoreProvider = inMemoryDataStoreProvider;
  }

  @Override
  public SetIsSyncedOnAppStartUseCase get() {
    // The store is resolved lazily on each call, so building this factory through create never
    // touches the InMemoryDataStore; only get does, and it returns a new use case every time.
    return newInstance(inMemoryDataStoreProvider.get());
  }

  public static SetIsSyncedOnAppStartUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new SetIsSyncedOnAppStartUseCase_Factory(inMemoryDataStoreProvider);
  }

  /**
   * Constructs the use case directly from an existing store, without a provider; get uses this
   * same path.
   */
  public static SetIsSyncedOnAppStartUseCase newInstance(
      InMemoryDataStore inMemoryDataStore) {
    return new SetIsSyncedOnAppStartUseCase(inMemoryDataStore);
  }
}

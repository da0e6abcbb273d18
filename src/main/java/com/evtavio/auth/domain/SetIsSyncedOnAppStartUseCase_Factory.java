/*
 * Factory for SetIsSyncedOnAppStartUseCase that works the same way as the
 * GetIsSyncedOnAppStartUseCase factory: it takes an InMemoryDataStore from a provider on each
 * get() and hands it to the use case constructor.
 */
package com.evtavio.auth.domain;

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
    return newInstance(inMemoryDataStoreProvider.get());
  }

  /**
   * Wraps the given provider without calling it; the store is first requested when get() runs.
   */
  public static SetIsSyncedOnAppStartUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new SetIsSyncedOnAppStartUseCase_Factory(inMemoryDataStoreProvider);
  }

  public static SetIsSyncedOnAppStartUseCase newInstance(InMemoryDataStore inMemoryDataStore) {
    return new SetIsSyncedOnAppStartUseCase(inMemoryDataStore);
  }
}

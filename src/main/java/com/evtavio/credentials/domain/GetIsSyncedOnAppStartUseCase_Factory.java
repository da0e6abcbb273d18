/*
 * Provides GetIsSyncedOnAppStartUseCase to Dagger by wiring each new instance to an
 * InMemoryDataStore obtained from the provider when get runs.
 */
package com.evtavio.credentials.domain;

import com.evtavio.datastore.InMemoryDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetIsSyncedOnAppStartUseCase_Factory implements Factory<GetIsSyncedOnAppStartUseCase> {
  private final Provider<InMemoryDataStore> inMemoryDataStoreProvider;

  private GetIsSyncedOnAppStartUseCase_Factory(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    this.inMemoryDataStoreProvider = inMemoryDataStoreProvider;
  }

  @Override
  public GetIsSyncedOnAppStartUseCase get() {
    // The store is looked up per call, so the factory can be created before any InMemoryDataStore
    // exists, and each call returns a distinct use case.
    return newInstance(inMemoryDataStoreProvider.get());
  }

  public static GetIsSyncedOnAppStartUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new GetIsSyncedOnAppStartUseCase_Factory(inMemoryDataStoreProvider);
  }

  /**
   * Builds the use case straight from a given store, which lets code outside Dagger's graph create
   * one; get routes through here as well.
   */
  public static GetIsSyncedOnAppStartUseCase newInstance(
      InMemoryDataStore inMemoryDataStore) {
    return new GetIsSyncedOnAppStartUseCase(inMemoryDataStore);
  }
}

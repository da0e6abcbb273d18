/*
 * Creates GetIsSyncedOnAppStartUseCase instances backed by an InMemoryDataStore rather than the
 * LocalDataStore most of these use case factories take. get() resolves the store through the
 * provider and passes it to newInstance().
 */
package com.evtavio.auth.domain;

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
    // No store is captured at construction, so the provider decides on each call which
    // InMemoryDataStore is used.
    return newInstance(inMemoryDataStoreProvider.get());
  }

  public static GetIsSyncedOnAppStartUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new GetIsSyncedOnAppStartUseCase_Factory(inMemoryDataStoreProvider);
  }

  public static GetIsSyncedOnAppStartUseCase newInstance(InMemoryDataStore inMemoryDataStore) {
    return new GetIsSyncedOnAppStartUseCase(inMemoryDataStore);
  }
}

/*
 * Supplies SetPidRequestedUseCase objects to Dagger, each built around an InMemoryDataStore
 * obtained from a provider. create wraps the provider. get fetches a store on every call and
 * passes it to newInstance, which also serves callers that already hold a store.
 */
package com.evtavio.interactions.domain;

import com.evtavio.datastore.InMemoryDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetPidRequestedUseCase_Factory implements Factory<SetPidRequestedUseCase> {
  private final Provider<InMemoryDataStore> inMemoryDataStoreProvider;

  private SetPidRequestedUseCase_Factory(Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    this.inMemoryDataStoreProvider = inMemoryDataStoreProvider;
  }

  @Override
  public SetPidRequestedUseCase get() {
    // A new use case comes back on each call. Whether they share a store depends on the provider's
    // scope.
    return newInstance(inMemoryDataStoreProvider.get());
  }

  public static SetPidRequestedUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new SetPidRequestedUseCase_Factory(inMemoryDataStoreProvider);
  }

  public static SetPidRequestedUseCase newInstance(InMemoryDataStore inMemoryDataStore) {
    return new SetPidRequestedUseCase(inMemoryDataStore);
  }
}

/*
 * Supplies GetIsPidRequestedUseCase objects to Dagger, each built around an InMemoryDataStore.
 * create stores a provider for that store. Each get asks the provider for a store and hands it to
 * newInstance, which callers may also use directly.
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
public final class GetIsPidRequestedUseCase_Factory implements Factory<GetIsPidRequestedUseCase> {
  private final Provider<InMemoryDataStore> inMemoryDataStoreProvider;

  private GetIsPidRequestedUseCase_Factory(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    this.inMemoryDataStoreProvider = inMemoryDataStoreProvider;
  }

  @Override
  public GetIsPidRequestedUseCase get() {
    // Each call builds a new use case. Whether these share one store depends on how the provider
    // is scoped.
    return newInstance(inMemoryDataStoreProvider.get());
  }

  public static GetIsPidRequestedUseCase_Factory create(
      Provider<InMemoryDataStore> inMemoryDataStoreProvider) {
    return new GetIsPidRequestedUseCase_Factory(inMemoryDataStoreProvider);
  }

  public static GetIsPidRequestedUseCase newInstance(InMemoryDataStore inMemoryDataStore) {
    return new GetIsPidRequestedUseCase(inMemoryDataStore);
  }
}

/*
 * Dagger factory for GetFirstScreenUseCase. It reads a LocalDataStore from its provider on each
 * get() and passes it to the use case constructor.
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetFirstScreenUseCase_Factory implements Factory<GetFirstScreenUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private GetFirstScreenUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public GetFirstScreenUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private; it stores the
   * provider without calling it.
   */
  public static GetFirstScreenUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new GetFirstScreenUseCase_Factory(localDataStoreProvider);
  }

  public static GetFirstScreenUseCase newInstance(LocalDataStore localDataStore) {
    return new GetFirstScreenUseCase(localDataStore);
  }
}

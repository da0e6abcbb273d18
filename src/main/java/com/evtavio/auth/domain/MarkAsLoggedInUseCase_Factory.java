/*
 * Builds MarkAsLoggedInUseCase instances, resolving their LocalDataStore dependency through a
 * provider only when get() is called.
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarkAsLoggedInUseCase_Factory implements Factory<MarkAsLoggedInUseCase> {
  /**
   * Stays unresolved until get(), so creating the factory does not itself require a LocalDataStore
   * to be available yet.
   */
  private final Provider<LocalDataStore> localDataStoreProvider;

  private MarkAsLoggedInUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public MarkAsLoggedInUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  public static MarkAsLoggedInUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new MarkAsLoggedInUseCase_Factory(localDataStoreProvider);
  }

  public static MarkAsLoggedInUseCase newInstance(LocalDataStore localDataStore) {
    return new MarkAsLoggedInUseCase(localDataStore);
  }
}

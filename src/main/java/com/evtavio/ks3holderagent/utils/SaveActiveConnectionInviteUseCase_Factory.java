/*
 * Creates SaveActiveConnectionInviteUseCase instances around a LocalDataStore taken from the
 * stored provider. create() returns a new factory on each call, and each get() asks the provider
 * again before building a new use case.
 */
package com.evtavio.ks3holderagent.utils;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveActiveConnectionInviteUseCase_Factory implements Factory<SaveActiveConnectionInviteUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private SaveActiveConnectionInviteUseCase_Factory(
      Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public SaveActiveConnectionInviteUseCase get() {
    // The store is fetched when get() is called, not when the factory is created, so the provider
    // can still be bound lazily when create() runs.
    return newInstance(localDataStoreProvider.get());
  }

  public static SaveActiveConnectionInviteUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new SaveActiveConnectionInviteUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Builds the use case from a store the caller already holds, without involving any provider.
   */
  public static SaveActiveConnectionInviteUseCase newInstance(LocalDataStore localDataStore) {
    return new SaveActiveConnectionInviteUseCase(localDataStore);
  }
}

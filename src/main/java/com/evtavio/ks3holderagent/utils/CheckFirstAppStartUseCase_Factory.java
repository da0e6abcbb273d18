/*
 * Creates CheckFirstAppStartUseCase instances. Each instance is wired to the LocalDataStore that
 * the stored provider returns at the moment get() is called.
 */
package com.evtavio.ks3holderagent.utils;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckFirstAppStartUseCase_Factory implements Factory<CheckFirstAppStartUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private CheckFirstAppStartUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public CheckFirstAppStartUseCase get() {
    // Asks the provider on every call, so each use case receives a shared store if the binding is
    // scoped, and a new one otherwise.
    return newInstance(localDataStoreProvider.get());
  }

  public static CheckFirstAppStartUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new CheckFirstAppStartUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Lets a caller that already holds a LocalDataStore build the use case directly, without going
   * through a provider.
   */
  public static CheckFirstAppStartUseCase newInstance(LocalDataStore localDataStore) {
    return new CheckFirstAppStartUseCase(localDataStore);
  }
}

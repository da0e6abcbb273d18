/*
 * Dagger factory producing GetPassphraseLoginAvailableUseCase. It holds a LocalDataStore provider,
 * and each get() call fetches a store from it and builds a new use case through newInstance().
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPassphraseLoginAvailableUseCase_Factory implements Factory<GetPassphraseLoginAvailableUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private GetPassphraseLoginAvailableUseCase_Factory(
      Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public GetPassphraseLoginAvailableUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  public static GetPassphraseLoginAvailableUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new GetPassphraseLoginAvailableUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Static entry that bypasses the provider, so code already holding a LocalDataStore can build
   * the use case directly.
   */
  public static GetPassphraseLoginAvailableUseCase newInstance(LocalDataStore localDataStore) {
    return new GetPassphraseLoginAvailableUseCase(localDataStore);
  }
}

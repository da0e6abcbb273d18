/*
 * Makes GetBiometricLoginAvailableUseCase objects from a LocalDataStore. create() wraps a
 * provider, and get() asks that provider for a store and hands it to newInstance().
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBiometricLoginAvailableUseCase_Factory implements Factory<GetBiometricLoginAvailableUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private GetBiometricLoginAvailableUseCase_Factory(
      Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public GetBiometricLoginAvailableUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  public static GetBiometricLoginAvailableUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new GetBiometricLoginAvailableUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Static path that skips the provider, so code that already holds a LocalDataStore can build the
   * use case without a factory.
   */
  public static GetBiometricLoginAvailableUseCase newInstance(LocalDataStore localDataStore) {
    return new GetBiometricLoginAvailableUseCase(localDataStore);
  }
}

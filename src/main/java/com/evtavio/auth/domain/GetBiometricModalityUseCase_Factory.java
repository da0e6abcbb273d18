/*
 * Supplies GetBiometricModalityUseCase objects. The constructor is private, so callers get a
 * factory through create() and then call get(), which resolves the LocalDataStore and delegates to
 * newInstance().
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBiometricModalityUseCase_Factory implements Factory<GetBiometricModalityUseCase> {
  private final Provider<LocalDataStore> dataStoreProvider;

  private GetBiometricModalityUseCase_Factory(Provider<LocalDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public GetBiometricModalityUseCase get() {
    // Each call constructs a new use case; the factory keeps no instance of it between calls.
    return newInstance(dataStoreProvider.get());
  }

  public static GetBiometricModalityUseCase_Factory create(
      Provider<LocalDataStore> dataStoreProvider) {
    return new GetBiometricModalityUseCase_Factory(dataStoreProvider);
  }

  public static GetBiometricModalityUseCase newInstance(LocalDataStore dataStore) {
    return new GetBiometricModalityUseCase(dataStore);
  }
}

/*
 * Dagger factory for UpdateBiometricModalityUseCase. get() obtains a LocalDataStore from
 * dataStoreProvider and passes it to newInstance(), which calls the use case constructor.
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateBiometricModalityUseCase_Factory implements Factory<UpdateBiometricModalityUseCase> {
  private final Provider<LocalDataStore> dataStoreProvider;

  /**
   * Private, so the factory can only be obtained through create(), which passes the provider
   * straight in.
   */
  private UpdateBiometricModalityUseCase_Factory(Provider<LocalDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UpdateBiometricModalityUseCase get() {
    return newInstance(dataStoreProvider.get());
  }

  public static UpdateBiometricModalityUseCase_Factory create(
      Provider<LocalDataStore> dataStoreProvider) {
    return new UpdateBiometricModalityUseCase_Factory(dataStoreProvider);
  }

  public static UpdateBiometricModalityUseCase newInstance(LocalDataStore dataStore) {
    return new UpdateBiometricModalityUseCase(dataStore);
  }
}

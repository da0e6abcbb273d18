/*
 * Produces UpdateSelectedLanguageUseCase objects for Dagger. On every get() it fetches a
 * LocalDataStore from the held provider and builds the use case with it through newInstance().
 */
package com.evtavio.auth.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateSelectedLanguageUseCase_Factory implements Factory<UpdateSelectedLanguageUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private UpdateSelectedLanguageUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public UpdateSelectedLanguageUseCase get() {
    return newInstance(localDataStoreProvider.get());
  }

  public static UpdateSelectedLanguageUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new UpdateSelectedLanguageUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Public and static, so the use case can also be built directly from an existing store without
   * going through the provider.
   */
  public static UpdateSelectedLanguageUseCase newInstance(LocalDataStore localDataStore) {
    return new UpdateSelectedLanguageUseCase(localDataStore);
  }
}

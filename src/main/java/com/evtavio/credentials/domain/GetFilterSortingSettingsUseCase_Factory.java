/*
 * Produces GetFilterSortingSettingsUseCase instances for Dagger, each built around a
 * LocalDataStore fetched from the stored provider at the moment get is called.
 */
package com.evtavio.credentials.domain;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetFilterSortingSettingsUseCase_Factory implements Factory<GetFilterSortingSettingsUseCase> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private GetFilterSortingSettingsUseCase_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public GetFilterSortingSettingsUseCase get() {
    // Nothing is cached here. Two get calls yield two separate use case objects, and whether they
    // share one LocalDataStore depends only on what the provider returns.
    return newInstance(localDataStoreProvider.get());
  }

  public static GetFilterSortingSettingsUseCase_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new GetFilterSortingSettingsUseCase_Factory(localDataStoreProvider);
  }

  /**
   * Builds the use case from a store the caller already holds, without a provider.
   */
  public static GetFilterSortingSettingsUseCase newInstance(LocalDataStore localDataStore) {
    return new GetFilterSortingSettingsUseCase(localDataStore);
  }
}

/*
 * Builds CredentialsRepositoryImpl objects for Dagger's object graph by pulling a LocalDataStore
 * from the stored Provider on each get call and passing it to the constructor through newInstance.
 */
package com.evtavio.credentials.data;

import com.evtavio.datastore.LocalDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CredentialsRepositoryImpl_Factory implements Factory<CredentialsRepositoryImpl> {
  private final Provider<LocalDataStore> localDataStoreProvider;

  private CredentialsRepositoryImpl_Factory(Provider<LocalDataStore> localDataStoreProvider) {
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public CredentialsRepositoryImpl get() {
    // The provider is read on every call, not once at construction, so each get returns a new
    // repository built from whatever the provider yields then.
    return newInstance(localDataStoreProvider.get());
  }

  public static CredentialsRepositoryImpl_Factory create(
      Provider<LocalDataStore> localDataStoreProvider) {
    return new CredentialsRepositoryImpl_Factory(localDataStoreProvider);
  }

  public static CredentialsRepositoryImpl newInstance(LocalDataStore localDataStore) {
    return new CredentialsRepositoryImpl(localDataStore);
  }
}

/*
 * Builds CryptoReaderViewModel instances for the dependency graph: create wraps two providers, and
 * each get() reads one value from each and passes them to newInstance, which calls the constructor
 * directly. Every get() call therefore yields a new view model, as this factory keeps no instance
 * of its own.
 */
package com.evtavio.interactions.presentation.cryptoscan;

import com.evtavio.datastore.LocalDataStore;
import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CryptoReaderViewModel_Factory implements Factory<CryptoReaderViewModel> {
  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private final Provider<LocalDataStore> localDataStoreProvider;

  private CryptoReaderViewModel_Factory(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider,
      Provider<LocalDataStore> localDataStoreProvider) {
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
    this.localDataStoreProvider = localDataStoreProvider;
  }

  @Override
  public CryptoReaderViewModel get() {
    // Argument order must match the constructor, repository first and local data store second; the
    // providers are read again on each call rather than cached here.
    return newInstance(biometricCaptureRepositoryProvider.get(), localDataStoreProvider.get());
  }

  public static CryptoReaderViewModel_Factory create(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider,
      Provider<LocalDataStore> localDataStoreProvider) {
    return new CryptoReaderViewModel_Factory(biometricCaptureRepositoryProvider, localDataStoreProvider);
  }

  public static CryptoReaderViewModel newInstance(
      BiometricCaptureRepository biometricCaptureRepository, LocalDataStore localDataStore) {
    return new CryptoReaderViewModel(biometricCaptureRepository, localDataStore);
  }
}

/*
 * Builds BarcodeReaderViewModel instances for Dagger from a single BiometricCaptureRepository
 * provider. create wraps the provider in a new factory, and each get reads the provider and passes
 * the repository to newInstance, which calls the constructor.
 */
package com.evtavio.interactions.presentation.connection.qrscan;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BarcodeReaderViewModel_Factory implements Factory<BarcodeReaderViewModel> {
  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private BarcodeReaderViewModel_Factory(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public BarcodeReaderViewModel get() {
    // The provider is read per call, so each view model gets whatever repository instance its
    // scope yields then.
    return newInstance(biometricCaptureRepositoryProvider.get());
  }

  public static BarcodeReaderViewModel_Factory create(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new BarcodeReaderViewModel_Factory(biometricCaptureRepositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can build the view model directly, bypassing the
   * provider.
   */
  public static BarcodeReaderViewModel newInstance(
      BiometricCaptureRepository biometricCaptureRepository) {
    return new BarcodeReaderViewModel(biometricCaptureRepository);
  }
}

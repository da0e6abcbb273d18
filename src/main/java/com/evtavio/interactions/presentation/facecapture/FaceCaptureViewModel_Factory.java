/*
 * Builds FaceCaptureViewModel for the dependency graph: create stores the repository provider, and
 * each get() reads it and hands the value to newInstance, which calls the constructor.
 */
package com.evtavio.interactions.presentation.facecapture;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FaceCaptureViewModel_Factory implements Factory<FaceCaptureViewModel> {
  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private FaceCaptureViewModel_Factory(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public FaceCaptureViewModel get() {
    // A new view model is constructed on every call; the provider is read each time and nothing is
    // cached in this factory.
    return newInstance(biometricCaptureRepositoryProvider.get());
  }

  public static FaceCaptureViewModel_Factory create(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new FaceCaptureViewModel_Factory(biometricCaptureRepositoryProvider);
  }

  public static FaceCaptureViewModel newInstance(
      BiometricCaptureRepository biometricCaptureRepository) {
    return new FaceCaptureViewModel(biometricCaptureRepository);
  }
}

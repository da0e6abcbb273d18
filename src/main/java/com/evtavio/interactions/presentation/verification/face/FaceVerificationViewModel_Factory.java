/*
 * Builds FaceVerificationViewModel objects for Dagger from a BiometricCaptureRepository provider.
 * create wraps the provider in a new factory, and each get() resolves it and passes the repository
 * to newInstance, which constructs a new view model.
 */
package com.evtavio.interactions.presentation.verification.face;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaceVerificationViewModel_Factory implements Factory<FaceVerificationViewModel> {
  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private FaceVerificationViewModel_Factory(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public FaceVerificationViewModel get() {
    // The provider is queried on every call, so whether two view models share one repository
    // depends on how that provider supplies it.
    return newInstance(biometricCaptureRepositoryProvider.get());
  }

  public static FaceVerificationViewModel_Factory create(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new FaceVerificationViewModel_Factory(biometricCaptureRepositoryProvider);
  }

  public static FaceVerificationViewModel newInstance(
      BiometricCaptureRepository biometricCaptureRepository) {
    return new FaceVerificationViewModel(biometricCaptureRepository);
  }
}

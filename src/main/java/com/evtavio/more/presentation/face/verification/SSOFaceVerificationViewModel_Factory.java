/*
 * Dagger factory that builds SSOFaceVerificationViewModel from a BiometricCaptureRepository
 * provider. create() wraps the provider, and each get() asks the provider for a repository and
 * hands it to newInstance().
 */
package com.evtavio.more.presentation.face.verification;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SSOFaceVerificationViewModel_Factory implements Factory<SSOFaceVerificationViewModel> {
  /**
   * Queried on every get() call, so which repository instance a view model receives depends on how
   * the provider is scoped.
   */
  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  /**
   * Private, so instances come only through create().
   */
  private SSOFaceVerificationViewModel_Factory(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public SSOFaceVerificationViewModel get() {
    return newInstance(biometricCaptureRepositoryProvider.get());
  }

  public static SSOFaceVerificationViewModel_Factory create(
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new SSOFaceVerificationViewModel_Factory(biometricCaptureRepositoryProvider);
  }

  public static SSOFaceVerificationViewModel newInstance(
      BiometricCaptureRepository biometricCaptureRepository) {
    return new SSOFaceVerificationViewModel(biometricCaptureRepository);
  }
}

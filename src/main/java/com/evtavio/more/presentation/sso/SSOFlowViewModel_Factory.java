/*
 * Creates SSOFlowViewModel instances for Dagger from two providers: an API repository and a
 * biometric capture repository. create wraps the providers in a new factory. Each get call takes
 * one value from each provider and passes both to newInstance, which calls the constructor.
 */
package com.evtavio.more.presentation.sso;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;
import com.evtavio.holderservice.sso.barcode.repository.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SSOFlowViewModel_Factory implements Factory<SSOFlowViewModel> {
  /**
   * The fully qualified type names here refer to the same classes that are imported for
   * newInstance.
   */
  private final Provider<com.evtavio.holderservice.sso.barcode.repository.ApiRepository> apiRepositoryProvider;

  private final Provider<com.evtavio.holderservice.repositories.BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private SSOFlowViewModel_Factory(
      Provider<com.evtavio.holderservice.sso.barcode.repository.ApiRepository> apiRepositoryProvider,
      Provider<com.evtavio.holderservice.repositories.BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public SSOFlowViewModel get() {
    // The API repository is fetched before the biometric one, matching the constructor's parameter
    // order.
    return newInstance(apiRepositoryProvider.get(), biometricCaptureRepositoryProvider.get());
  }

  public static SSOFlowViewModel_Factory create(
      Provider<com.evtavio.holderservice.sso.barcode.repository.ApiRepository> apiRepositoryProvider,
      Provider<com.evtavio.holderservice.repositories.BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new SSOFlowViewModel_Factory(apiRepositoryProvider, biometricCaptureRepositoryProvider);
  }

  public static SSOFlowViewModel newInstance(ApiRepository apiRepository,
      BiometricCaptureRepository biometricCaptureRepository) {
    return new SSOFlowViewModel(apiRepository, biometricCaptureRepository);
  }
}

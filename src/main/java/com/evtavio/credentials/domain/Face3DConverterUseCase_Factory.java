/*
 * Creates Face3DConverterUseCase instances for Dagger. On each get it resolves the Android
 * Application and a BiometricCaptureRepository from two providers and passes both to the
 * constructor through newInstance.
 */
package com.evtavio.credentials.domain;

import android.app.Application;

import com.evtavio.holderservice.repositories.BiometricCaptureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Face3DConverterUseCase_Factory implements Factory<Face3DConverterUseCase> {
  private final Provider<Application> applicationProvider;

  private final Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider;

  private Face3DConverterUseCase_Factory(Provider<Application> applicationProvider,
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.biometricCaptureRepositoryProvider = biometricCaptureRepositoryProvider;
  }

  @Override
  public Face3DConverterUseCase get() {
    // Both providers are queried on every call, the application first and then the repository,
    // because Java evaluates arguments left to right, and a fresh use case comes back each time.
    return newInstance(applicationProvider.get(), biometricCaptureRepositoryProvider.get());
  }

  public static Face3DConverterUseCase_Factory create(
      Provider<Application> applicationProvider,
      Provider<BiometricCaptureRepository> biometricCaptureRepositoryProvider) {
    return new Face3DConverterUseCase_Factory(applicationProvider, biometricCaptureRepositoryProvider);
  }

  /**
   * The constructor takes the application first and the repository second, and create and the
   * private constructor keep that order. Callers that already hold both objects can build the use
   * case here without providers.
   */
  public static Face3DConverterUseCase newInstance(Application application,
      BiometricCaptureRepository biometricCaptureRepository) {
    return new Face3DConverterUseCase(application, biometricCaptureRepository);
  }
}

/*
 * Supplies LoadAdditionalCredentialsIssuersUseCase to Dagger through one shared factory, because
 * nothing needs injecting; get and newInstance each construct a fresh use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class LoadAdditionalCredentialsIssuersUseCase_Factory implements Factory<LoadAdditionalCredentialsIssuersUseCase> {
  @Override
  public LoadAdditionalCredentialsIssuersUseCase get() {
    return newInstance();
  }

  public static LoadAdditionalCredentialsIssuersUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadAdditionalCredentialsIssuersUseCase newInstance() {
    return new LoadAdditionalCredentialsIssuersUseCase();
  }

  /**
   * The holder is initialized on the first create call, so the single factory is built lazily and
   * only once, backed by JVM class-initialization guarantees.
   */
  private static final class InstanceHolder {
    static final LoadAdditionalCredentialsIssuersUseCase_Factory INSTANCE = new LoadAdditionalCredentialsIssuersUseCase_Factory();
  }
}

/*
 * Lets Dagger build GetRequestCredentialAvailableUseCase. The constructor takes no arguments, so
 * create always returns the same factory, yet each get still yields a brand-new use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class GetRequestCredentialAvailableUseCase_Factory implements Factory<GetRequestCredentialAvailableUseCase> {
  @Override
  public GetRequestCredentialAvailableUseCase get() {
    return newInstance();
  }

  public static GetRequestCredentialAvailableUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetRequestCredentialAvailableUseCase newInstance() {
    return new GetRequestCredentialAvailableUseCase();
  }

  /**
   * INSTANCE is made when this holder class is first loaded by create, and the JVM runs that
   * initializer only once.
   */
  private static final class InstanceHolder {
    static final GetRequestCredentialAvailableUseCase_Factory INSTANCE = new GetRequestCredentialAvailableUseCase_Factory();
  }
}

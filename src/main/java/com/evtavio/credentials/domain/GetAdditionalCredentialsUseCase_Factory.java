/*
 * Hands GetAdditionalCredentialsUseCase to Dagger through a single shared factory, since
 * construction needs no arguments; each get or newInstance call returns a separate object.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class GetAdditionalCredentialsUseCase_Factory implements Factory<GetAdditionalCredentialsUseCase> {
  @Override
  public GetAdditionalCredentialsUseCase get() {
    return newInstance();
  }

  public static GetAdditionalCredentialsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAdditionalCredentialsUseCase newInstance() {
    return new GetAdditionalCredentialsUseCase();
  }

  /**
   * Lazy holder: INSTANCE is built when this nested class is first initialized, which happens on
   * the first create call, and the JVM runs that only once.
   */
  private static final class InstanceHolder {
    static final GetAdditionalCredentialsUseCase_Factory INSTANCE = new GetAdditionalCredentialsUseCase_Factory();
  }
}

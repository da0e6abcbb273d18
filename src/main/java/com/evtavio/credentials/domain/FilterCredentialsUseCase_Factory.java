/*
 * Supplies FilterCredentialsUseCase to Dagger; since it has no dependencies, one factory object is
 * shared, while each get still builds a new use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class FilterCredentialsUseCase_Factory implements Factory<FilterCredentialsUseCase> {
  @Override
  public FilterCredentialsUseCase get() {
    return newInstance();
  }

  public static FilterCredentialsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterCredentialsUseCase newInstance() {
    return new FilterCredentialsUseCase();
  }

  /**
   * Creates the shared factory only when create first reads INSTANCE, relying on JVM class
   * initialization to run it once even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final FilterCredentialsUseCase_Factory INSTANCE = new FilterCredentialsUseCase_Factory();
  }
}

/*
 * Supplies SortCredentialsUseCase to Dagger via one shared factory, since no dependencies are
 * needed; each get returns a new use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class SortCredentialsUseCase_Factory implements Factory<SortCredentialsUseCase> {
  @Override
  public SortCredentialsUseCase get() {
    return newInstance();
  }

  public static SortCredentialsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SortCredentialsUseCase newInstance() {
    return new SortCredentialsUseCase();
  }

  /**
   * The holder defers building INSTANCE until create first reads it, and the JVM initializes it
   * once.
   */
  private static final class InstanceHolder {
    static final SortCredentialsUseCase_Factory INSTANCE = new SortCredentialsUseCase_Factory();
  }
}

/*
 * Lets Dagger obtain ToggleSelectedClaimsUseCase objects; with no constructor arguments, one
 * factory is shared, while each get creates a separate use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class ToggleSelectedClaimsUseCase_Factory implements Factory<ToggleSelectedClaimsUseCase> {
  @Override
  public ToggleSelectedClaimsUseCase get() {
    return newInstance();
  }

  public static ToggleSelectedClaimsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToggleSelectedClaimsUseCase newInstance() {
    return new ToggleSelectedClaimsUseCase();
  }

  /**
   * The lazily initialized holder builds the single factory on the first create call, and JVM
   * class loading makes that happen once.
   */
  private static final class InstanceHolder {
    static final ToggleSelectedClaimsUseCase_Factory INSTANCE = new ToggleSelectedClaimsUseCase_Factory();
  }
}

/*
 * Gives Dagger a way to build GetClaimsFromAttestationUseCase; with no dependencies, create
 * returns one shared factory while get creates a new use case on every call.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class GetClaimsFromAttestationUseCase_Factory implements Factory<GetClaimsFromAttestationUseCase> {
  @Override
  public GetClaimsFromAttestationUseCase get() {
    return newInstance();
  }

  public static GetClaimsFromAttestationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetClaimsFromAttestationUseCase newInstance() {
    return new GetClaimsFromAttestationUseCase();
  }

  /**
   * The shared factory is made the first time create touches this class, and the JVM's
   * class-initialization rules make that happen once.
   */
  private static final class InstanceHolder {
    static final GetClaimsFromAttestationUseCase_Factory INSTANCE = new GetClaimsFromAttestationUseCase_Factory();
  }
}

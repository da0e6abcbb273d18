/*
 * Dagger factory for UpdatePushTokenUseCase, which takes no dependencies, so a single stateless
 * factory instance serves every caller.
 */
package com.evtavio.auth.domain;

import dagger.internal.Factory;

public final class UpdatePushTokenUseCase_Factory implements Factory<UpdatePushTokenUseCase> {
  @Override
  public UpdatePushTokenUseCase get() {
    return newInstance();
  }

  public static UpdatePushTokenUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdatePushTokenUseCase newInstance() {
    return new UpdatePushTokenUseCase();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE. JVM
   * class initialisation makes that first construction thread-safe.
   */
  private static final class InstanceHolder {
    static final UpdatePushTokenUseCase_Factory INSTANCE = new UpdatePushTokenUseCase_Factory();
  }
}

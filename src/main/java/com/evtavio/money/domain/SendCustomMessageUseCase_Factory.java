/*
 * Supplies SendCustomMessageUseCase objects, which need no dependencies: get() calls
 * newInstance(), and newInstance() builds a new use case on every call.
 */
package com.evtavio.money.domain;

import dagger.internal.Factory;

public final class SendCustomMessageUseCase_Factory implements Factory<SendCustomMessageUseCase> {
  @Override
  public SendCustomMessageUseCase get() {
    return newInstance();
  }

  public static SendCustomMessageUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SendCustomMessageUseCase newInstance() {
    return new SendCustomMessageUseCase();
  }

  /**
   * The holder is initialized on the first create() call, so the one shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final SendCustomMessageUseCase_Factory INSTANCE = new SendCustomMessageUseCase_Factory();
  }
}

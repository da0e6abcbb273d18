/*
 * Supplies GetCustomMessagesUseCase objects, which need no dependencies: get() calls
 * newInstance(), and newInstance() builds a new use case on every call.
 */
package com.evtavio.money.domain;

import dagger.internal.Factory;

public final class GetCustomMessagesUseCase_Factory implements Factory<GetCustomMessagesUseCase> {
  @Override
  public GetCustomMessagesUseCase get() {
    return newInstance();
  }

  public static GetCustomMessagesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetCustomMessagesUseCase newInstance() {
    return new GetCustomMessagesUseCase();
  }

  /**
   * The holder is initialized on the first create() call, so the one shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final GetCustomMessagesUseCase_Factory INSTANCE = new GetCustomMessagesUseCase_Factory();
  }
}

/*
 * Creates LogoutUserFromSessionUseCase through its constructor, which takes no arguments. create()
 * always hands out one stateless factory held in a lazily initialized holder class.
 */
package com.evtavio.ks3holderagent.utils;

import dagger.internal.Factory;

public final class LogoutUserFromSessionUseCase_Factory implements Factory<LogoutUserFromSessionUseCase> {
  @Override
  public LogoutUserFromSessionUseCase get() {
    // Builds a fresh use case on every call, even though the factory itself is shared.
    return newInstance();
  }

  public static LogoutUserFromSessionUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutUserFromSessionUseCase newInstance() {
    return new LogoutUserFromSessionUseCase();
  }

  private static final class InstanceHolder {
    static final LogoutUserFromSessionUseCase_Factory INSTANCE = new LogoutUserFromSessionUseCase_Factory();
  }
}

/*
 * Creates GetTotalUnreadMessagesCountUseCase, whose constructor takes no arguments. Because the
 * factory therefore holds no state, one shared factory instance serves every caller.
 */
package com.evtavio.ks3holderagent.utils;

import dagger.internal.Factory;

public final class GetTotalUnreadMessagesCountUseCase_Factory implements Factory<GetTotalUnreadMessagesCountUseCase> {
  @Override
  public GetTotalUnreadMessagesCountUseCase get() {
    // Only the factory is shared; each call still builds a new use case.
    return newInstance();
  }

  public static GetTotalUnreadMessagesCountUseCase_Factory create() {
    // Always returns the same factory; the holder class is initialized lazily on first access, and
    // JVM class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static GetTotalUnreadMessagesCountUseCase newInstance() {
    return new GetTotalUnreadMessagesCountUseCase();
  }

  private static final class InstanceHolder {
    static final GetTotalUnreadMessagesCountUseCase_Factory INSTANCE = new GetTotalUnreadMessagesCountUseCase_Factory();
  }
}

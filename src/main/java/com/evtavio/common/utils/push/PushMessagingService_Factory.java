/*
 * Supplies PushMessagingService to Dagger. create() returns one shared factory from a lazily
 * initialized holder, and each get() constructs a new service with its no-argument constructor.
 */
package com.evtavio.common.utils.push;

import dagger.internal.Factory;

public final class PushMessagingService_Factory implements Factory<PushMessagingService> {
  @Override
  public PushMessagingService get() {
    return newInstance();
  }

  public static PushMessagingService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushMessagingService newInstance() {
    return new PushMessagingService();
  }

  private static final class InstanceHolder {
    static final PushMessagingService_Factory INSTANCE = new PushMessagingService_Factory();
  }
}

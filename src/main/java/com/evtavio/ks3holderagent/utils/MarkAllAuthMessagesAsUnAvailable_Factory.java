/*
 * Creates MarkAllAuthMessagesAsUnAvailable, which has no dependencies. The factory is therefore
 * stateless, and create() always returns the single instance kept in the nested holder class.
 */
package com.evtavio.ks3holderagent.utils;

import dagger.internal.Factory;

public final class MarkAllAuthMessagesAsUnAvailable_Factory implements Factory<MarkAllAuthMessagesAsUnAvailable> {
  @Override
  public MarkAllAuthMessagesAsUnAvailable get() {
    // Each call constructs a new object; no use case instance is cached between calls.
    return newInstance();
  }

  public static MarkAllAuthMessagesAsUnAvailable_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkAllAuthMessagesAsUnAvailable newInstance() {
    return new MarkAllAuthMessagesAsUnAvailable();
  }

  private static final class InstanceHolder {
    static final MarkAllAuthMessagesAsUnAvailable_Factory INSTANCE = new MarkAllAuthMessagesAsUnAvailable_Factory();
  }
}

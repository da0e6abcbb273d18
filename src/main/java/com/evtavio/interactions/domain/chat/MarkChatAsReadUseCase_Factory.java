/*
 * Supplies MarkChatAsReadUseCase objects to Dagger. The use case needs no dependencies, so get
 * simply calls newInstance.
 */
package com.evtavio.interactions.domain.chat;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MarkChatAsReadUseCase_Factory implements Factory<MarkChatAsReadUseCase> {
  @Override
  public MarkChatAsReadUseCase get() {
    return newInstance();
  }

  public static MarkChatAsReadUseCase_Factory create() {
    // Every call returns the same factory, which InstanceHolder builds lazily on first use through
    // class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static MarkChatAsReadUseCase newInstance() {
    return new MarkChatAsReadUseCase();
  }

  private static final class InstanceHolder {
    static final MarkChatAsReadUseCase_Factory INSTANCE = new MarkChatAsReadUseCase_Factory();
  }
}

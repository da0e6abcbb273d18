/*
 * Supplies SendNewMessageUseCase objects to Dagger. The use case has no dependencies, so a single
 * lazily created factory is reused.
 */
package com.evtavio.interactions.domain.chat;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendNewMessageUseCase_Factory implements Factory<SendNewMessageUseCase> {
  @Override
  public SendNewMessageUseCase get() {
    return newInstance();
  }

  public static SendNewMessageUseCase_Factory create() {
    // Returns the shared instance. get still builds a new SendNewMessageUseCase on each call.
    return InstanceHolder.INSTANCE;
  }

  public static SendNewMessageUseCase newInstance() {
    return new SendNewMessageUseCase();
  }

  private static final class InstanceHolder {
    static final SendNewMessageUseCase_Factory INSTANCE = new SendNewMessageUseCase_Factory();
  }
}

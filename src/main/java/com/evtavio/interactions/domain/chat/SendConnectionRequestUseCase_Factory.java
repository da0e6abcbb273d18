/*
 * Supplies SendConnectionRequestUseCase objects to Dagger. With no constructor arguments, one
 * factory instance is shared by every caller of create.
 */
package com.evtavio.interactions.domain.chat;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendConnectionRequestUseCase_Factory implements Factory<SendConnectionRequestUseCase> {
  @Override
  public SendConnectionRequestUseCase get() {
    return newInstance();
  }

  public static SendConnectionRequestUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SendConnectionRequestUseCase newInstance() {
    return new SendConnectionRequestUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Class initialization of this holder creates the factory once, on first access, without
     * explicit locking.
     */
    static final SendConnectionRequestUseCase_Factory INSTANCE = new SendConnectionRequestUseCase_Factory();
  }
}

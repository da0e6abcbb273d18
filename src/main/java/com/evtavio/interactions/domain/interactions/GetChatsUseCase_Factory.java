/*
 * Supplies GetChatsUseCase objects to Dagger. No dependencies are needed, so one shared factory
 * serves every request.
 */
package com.evtavio.interactions.domain.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetChatsUseCase_Factory implements Factory<GetChatsUseCase> {
  @Override
  public GetChatsUseCase get() {
    return newInstance();
  }

  public static GetChatsUseCase_Factory create() {
    // Returns the lazily initialized singleton factory. get still creates a fresh GetChatsUseCase
    // each time.
    return InstanceHolder.INSTANCE;
  }

  public static GetChatsUseCase newInstance() {
    return new GetChatsUseCase();
  }

  private static final class InstanceHolder {
    static final GetChatsUseCase_Factory INSTANCE = new GetChatsUseCase_Factory();
  }
}

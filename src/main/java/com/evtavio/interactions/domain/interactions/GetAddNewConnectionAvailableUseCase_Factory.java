/*
 * Supplies GetAddNewConnectionAvailableUseCase objects to Dagger. The use case takes no arguments,
 * so one factory is shared and each get calls newInstance.
 */
package com.evtavio.interactions.domain.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetAddNewConnectionAvailableUseCase_Factory implements Factory<GetAddNewConnectionAvailableUseCase> {
  @Override
  public GetAddNewConnectionAvailableUseCase get() {
    return newInstance();
  }

  public static GetAddNewConnectionAvailableUseCase_Factory create() {
    // Always the same factory object. It is created lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static GetAddNewConnectionAvailableUseCase newInstance() {
    return new GetAddNewConnectionAvailableUseCase();
  }

  private static final class InstanceHolder {
    static final GetAddNewConnectionAvailableUseCase_Factory INSTANCE = new GetAddNewConnectionAvailableUseCase_Factory();
  }
}

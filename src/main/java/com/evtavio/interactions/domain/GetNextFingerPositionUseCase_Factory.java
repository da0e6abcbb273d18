/*
 * Supplies GetNextFingerPositionUseCase objects to Dagger. The use case takes no constructor
 * arguments, so a single shared factory serves every caller.
 */
package com.evtavio.interactions.domain;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetNextFingerPositionUseCase_Factory implements Factory<GetNextFingerPositionUseCase> {
  @Override
  public GetNextFingerPositionUseCase get() {
    return newInstance();
  }

  public static GetNextFingerPositionUseCase_Factory create() {
    // Returns the one factory held by InstanceHolder, which the JVM creates lazily the first time
    // that holder class is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static GetNextFingerPositionUseCase newInstance() {
    return new GetNextFingerPositionUseCase();
  }

  private static final class InstanceHolder {
    static final GetNextFingerPositionUseCase_Factory INSTANCE = new GetNextFingerPositionUseCase_Factory();
  }
}

/*
 * Supplies ApplyDefaultValuesUseCase objects to Dagger. With no dependencies to resolve, one
 * shared factory is enough, and get delegates to newInstance.
 */
package com.evtavio.interactions.domain.workflow;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplyDefaultValuesUseCase_Factory implements Factory<ApplyDefaultValuesUseCase> {
  @Override
  public ApplyDefaultValuesUseCase get() {
    return newInstance();
  }

  public static ApplyDefaultValuesUseCase_Factory create() {
    // Same factory object on every call, created lazily through InstanceHolder's class
    // initialization.
    return InstanceHolder.INSTANCE;
  }

  public static ApplyDefaultValuesUseCase newInstance() {
    return new ApplyDefaultValuesUseCase();
  }

  private static final class InstanceHolder {
    static final ApplyDefaultValuesUseCase_Factory INSTANCE = new ApplyDefaultValuesUseCase_Factory();
  }
}

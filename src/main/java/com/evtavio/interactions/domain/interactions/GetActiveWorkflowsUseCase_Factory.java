/*
 * Supplies GetActiveWorkflowsUseCase objects to Dagger. Because the use case has no dependencies,
 * create hands out one shared factory and get calls newInstance.
 */
package com.evtavio.interactions.domain.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetActiveWorkflowsUseCase_Factory implements Factory<GetActiveWorkflowsUseCase> {
  @Override
  public GetActiveWorkflowsUseCase get() {
    return newInstance();
  }

  public static GetActiveWorkflowsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetActiveWorkflowsUseCase newInstance() {
    return new GetActiveWorkflowsUseCase();
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this instance when InstanceHolder is first touched, which is only on the
     * first create call.
     */
    static final GetActiveWorkflowsUseCase_Factory INSTANCE = new GetActiveWorkflowsUseCase_Factory();
  }
}

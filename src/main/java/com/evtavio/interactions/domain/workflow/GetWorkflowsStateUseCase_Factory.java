/*
 * Supplies GetWorkflowsStateUseCase objects to Dagger. The use case has no constructor arguments,
 * so create shares one factory and get calls newInstance.
 */
package com.evtavio.interactions.domain.workflow;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetWorkflowsStateUseCase_Factory implements Factory<GetWorkflowsStateUseCase> {
  @Override
  public GetWorkflowsStateUseCase get() {
    return newInstance();
  }

  public static GetWorkflowsStateUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetWorkflowsStateUseCase newInstance() {
    // A new use case per call. The factory itself is the only shared object.
    return new GetWorkflowsStateUseCase();
  }

  private static final class InstanceHolder {
    static final GetWorkflowsStateUseCase_Factory INSTANCE = new GetWorkflowsStateUseCase_Factory();
  }
}

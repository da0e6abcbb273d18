/*
 * Supplies GetPIDWorkflowsUseCase objects to Dagger. The use case has an empty constructor, so
 * create returns one shared factory.
 */
package com.evtavio.interactions.domain.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetPIDWorkflowsUseCase_Factory implements Factory<GetPIDWorkflowsUseCase> {
  @Override
  public GetPIDWorkflowsUseCase get() {
    return newInstance();
  }

  public static GetPIDWorkflowsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetPIDWorkflowsUseCase newInstance() {
    // Builds a fresh use case on each call. Only the factory is shared, not the use case.
    return new GetPIDWorkflowsUseCase();
  }

  private static final class InstanceHolder {
    static final GetPIDWorkflowsUseCase_Factory INSTANCE = new GetPIDWorkflowsUseCase_Factory();
  }
}

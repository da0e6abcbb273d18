/*
 * Supplies ResolveFieldDependenciesUseCase objects to Dagger. It needs no dependencies, so a
 * single factory, created lazily in InstanceHolder, is handed to every caller.
 */
package com.evtavio.interactions.domain.workflow;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResolveFieldDependenciesUseCase_Factory implements Factory<ResolveFieldDependenciesUseCase> {
  @Override
  public ResolveFieldDependenciesUseCase get() {
    return newInstance();
  }

  public static ResolveFieldDependenciesUseCase_Factory create() {
    // Returns that one shared factory. Each get on it still builds a separate
    // ResolveFieldDependenciesUseCase.
    return InstanceHolder.INSTANCE;
  }

  public static ResolveFieldDependenciesUseCase newInstance() {
    return new ResolveFieldDependenciesUseCase();
  }

  private static final class InstanceHolder {
    static final ResolveFieldDependenciesUseCase_Factory INSTANCE = new ResolveFieldDependenciesUseCase_Factory();
  }
}

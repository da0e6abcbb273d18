/*
 * Supplies GetIsFilterAppliedUseCase to Dagger using one shared, argument-free factory; every get
 * still constructs a new use case.
 */
package com.evtavio.credentials.domain;

import dagger.internal.Factory;

public final class GetIsFilterAppliedUseCase_Factory implements Factory<GetIsFilterAppliedUseCase> {
  @Override
  public GetIsFilterAppliedUseCase get() {
    return newInstance();
  }

  public static GetIsFilterAppliedUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetIsFilterAppliedUseCase newInstance() {
    return new GetIsFilterAppliedUseCase();
  }

  /**
   * The nested class keeps creation of the shared factory until create first runs, and class
   * initialization makes it happen once.
   */
  private static final class InstanceHolder {
    static final GetIsFilterAppliedUseCase_Factory INSTANCE = new GetIsFilterAppliedUseCase_Factory();
  }
}

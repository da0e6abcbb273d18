/*
 * Supplies ValidatePasswordUseCase to Dagger. create() returns one factory held by a lazily
 * initialized holder class, and get() creates a new use case with no arguments on each call.
 */
package com.evtavio.common.usecase;

import dagger.internal.Factory;

public final class ValidatePasswordUseCase_Factory implements Factory<ValidatePasswordUseCase> {
  @Override
  public ValidatePasswordUseCase get() {
    return newInstance();
  }

  public static ValidatePasswordUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidatePasswordUseCase newInstance() {
    return new ValidatePasswordUseCase();
  }

  private static final class InstanceHolder {
    static final ValidatePasswordUseCase_Factory INSTANCE = new ValidatePasswordUseCase_Factory();
  }
}

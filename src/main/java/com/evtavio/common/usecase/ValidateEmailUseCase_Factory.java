/*
 * Gives Dagger a factory for ValidateEmailUseCase. A single factory instance is shared through a
 * lazily loaded holder, while each get() constructs a new use case.
 */
package com.evtavio.common.usecase;

import dagger.internal.Factory;

public final class ValidateEmailUseCase_Factory implements Factory<ValidateEmailUseCase> {
  @Override
  public ValidateEmailUseCase get() {
    return newInstance();
  }

  public static ValidateEmailUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidateEmailUseCase newInstance() {
    return new ValidateEmailUseCase();
  }

  private static final class InstanceHolder {
    static final ValidateEmailUseCase_Factory INSTANCE = new ValidateEmailUseCase_Factory();
  }
}

/*
 * Builds ValidateDeleteWordUseCase around a StringResourceProvider. create() wraps the provider of
 * that dependency. get() resolves it anew on each call before handing it to newInstance(), which
 * calls the constructor.
 */
package com.evtavio.more.domain;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValidateDeleteWordUseCase_Factory implements Factory<ValidateDeleteWordUseCase> {
  /**
   * Despite its name, this field is a Provider that yields a StringResourceProvider, not a
   * StringResourceProvider itself.
   */
  private final Provider<StringResourceProvider> stringResourceProvider;

  private ValidateDeleteWordUseCase_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public ValidateDeleteWordUseCase get() {
    return newInstance(stringResourceProvider.get());
  }

  public static ValidateDeleteWordUseCase_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new ValidateDeleteWordUseCase_Factory(stringResourceProvider);
  }

  public static ValidateDeleteWordUseCase newInstance(
      StringResourceProvider stringResourceProvider) {
    return new ValidateDeleteWordUseCase(stringResourceProvider);
  }
}

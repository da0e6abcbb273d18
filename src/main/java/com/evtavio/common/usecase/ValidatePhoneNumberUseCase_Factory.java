/*
 * Provides ValidatePhoneNumberUseCase to Dagger. create() wraps a Context provider in a new
 * factory, and get() pulls a Context from it and passes that to the use case's constructor.
 */
package com.evtavio.common.usecase;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValidatePhoneNumberUseCase_Factory implements Factory<ValidatePhoneNumberUseCase> {
  private final Provider<Context> applicationContextProvider;

  private ValidatePhoneNumberUseCase_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ValidatePhoneNumberUseCase get() {
    // The Context is fetched on every call rather than once at construction, so each use case
    // receives whatever the provider returns at that moment.
    return newInstance(applicationContextProvider.get());
  }

  public static ValidatePhoneNumberUseCase_Factory create(
      Provider<Context> applicationContextProvider) {
    return new ValidatePhoneNumberUseCase_Factory(applicationContextProvider);
  }

  public static ValidatePhoneNumberUseCase newInstance(Context applicationContext) {
    return new ValidatePhoneNumberUseCase(applicationContext);
  }
}

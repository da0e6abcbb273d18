/*
 * Builds GetLanguageByNameUseCase from an Android Context. create() stores the context provider.
 * get() reads it on each call and passes the context to newInstance(), which calls the
 * constructor.
 */
package com.evtavio.more.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetLanguageByNameUseCase_Factory implements Factory<GetLanguageByNameUseCase> {
  private final Provider<Context> contextProvider;

  private GetLanguageByNameUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetLanguageByNameUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static GetLanguageByNameUseCase_Factory create(Provider<Context> contextProvider) {
    return new GetLanguageByNameUseCase_Factory(contextProvider);
  }

  /**
   * Direct path for when a Context is already at hand; it skips the provider.
   */
  public static GetLanguageByNameUseCase newInstance(Context context) {
    return new GetLanguageByNameUseCase(context);
  }
}

/*
 * Builds SearchCredentialsUseCase, which takes no constructor arguments. create always returns one
 * shared factory kept in a holder class, while each get call builds a new use case through
 * newInstance.
 */
package com.evtavio.credentials.presentation.credentials;

import dagger.internal.Factory;

public final class SearchCredentialsUseCase_Factory implements Factory<SearchCredentialsUseCase> {
  @Override
  public SearchCredentialsUseCase get() {
    return newInstance();
  }

  public static SearchCredentialsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchCredentialsUseCase newInstance() {
    return new SearchCredentialsUseCase();
  }

  private static final class InstanceHolder {
    static final SearchCredentialsUseCase_Factory INSTANCE = new SearchCredentialsUseCase_Factory();
  }
}

/*
 * Provides the KeyModule value for CreateAccountViewModel as a Dagger Factory of Boolean. One
 * shared factory comes from create(), and get() boxes the true returned by provide().
 */
package com.evtavio.auth.presentation.registration.createaccount;

import dagger.internal.Factory;

public final class CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards to the module so the key-set value is defined only in KeyModule.
   */
  public static boolean provide() {
    return CreateAccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the constant true for the view model's KeyModule entry through one shared factory.
 * create returns the holder's instance, which is built on first use of InstanceHolder, and get
 * boxes the result of provide, which delegates to KeyModule.provide.
 */
package com.evtavio.interactions.presentation.connection.phone_email;

import dagger.internal.Factory;

public final class AddNewConnectionPhoneOrEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddNewConnectionPhoneOrEmailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddNewConnectionPhoneOrEmailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddNewConnectionPhoneOrEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddNewConnectionPhoneOrEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

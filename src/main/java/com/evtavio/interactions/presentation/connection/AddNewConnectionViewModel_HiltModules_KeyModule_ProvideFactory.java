/*
 * Supplies the KeyModule marker for AddNewConnectionViewModel as a factory, always yielding true
 * by delegating to KeyModule.provide.
 */
package com.evtavio.interactions.presentation.connection;

import dagger.internal.Factory;

public final class AddNewConnectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddNewConnectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddNewConnectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class idiom: INSTANCE is created once, when create first touches this class, and every
   * create call returns that same stateless factory.
   */
  private static final class InstanceHolder {
    static final AddNewConnectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddNewConnectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the constant true for MyAccountViewViewModel's key-set entry. create() returns one
 * shared instance, and get() delegates to the module's provide().
 */
package com.evtavio.more.presentation.account;

import dagger.internal.Factory;

public final class MyAccountViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyAccountViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyAccountViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder creates the instance once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final MyAccountViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAccountViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the constant true for DeleteAccountResultViewModel's key-set entry. create() returns
 * one shared instance, and get() forwards to the module's provide().
 */
package com.evtavio.more.presentation.account.delete;

import dagger.internal.Factory;

public final class DeleteAccountResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeleteAccountResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeleteAccountResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder creates the instance once, the first time create() runs.
   */
  private static final class InstanceHolder {
    static final DeleteAccountResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteAccountResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

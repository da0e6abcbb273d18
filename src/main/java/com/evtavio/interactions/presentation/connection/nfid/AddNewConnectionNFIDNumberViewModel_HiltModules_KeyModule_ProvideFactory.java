/*
 * Exposes the KeyModule marker for AddNewConnectionNFIDNumberViewModel as a stateless factory. get
 * boxes the boolean from provide, which delegates to KeyModule.provide and so always returns true.
 */
package com.evtavio.interactions.presentation.connection.nfid;

import dagger.internal.Factory;

public final class AddNewConnectionNFIDNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddNewConnectionNFIDNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddNewConnectionNFIDNumberViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily creates the single shared factory the first time create reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final AddNewConnectionNFIDNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddNewConnectionNFIDNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

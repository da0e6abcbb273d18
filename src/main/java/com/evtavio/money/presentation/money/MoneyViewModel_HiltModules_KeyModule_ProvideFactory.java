/*
 * Supplies the key-set entry for MoneyViewModel as a Factory<Boolean>. get() and provide() both
 * defer to KeyModule.provide(), which always returns true. create() hands out one shared factory.
 */
package com.evtavio.money.presentation.money;

import dagger.internal.Factory;

public final class MoneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MoneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoneyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MoneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

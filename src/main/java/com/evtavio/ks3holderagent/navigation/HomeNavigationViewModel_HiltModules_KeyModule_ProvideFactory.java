/*
 * Supplies the Boolean for KeyModule's map entry by delegating to KeyModule.provide(), which
 * always returns true. create() hands out one shared instance kept in a nested holder class, which
 * the JVM initializes on first access.
 */
package com.evtavio.ks3holderagent.navigation;

import dagger.internal.Factory;

public final class HomeNavigationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result so that the method can satisfy Factory<Boolean>.
    return provide();
  }

  public static HomeNavigationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeNavigationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeNavigationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeNavigationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

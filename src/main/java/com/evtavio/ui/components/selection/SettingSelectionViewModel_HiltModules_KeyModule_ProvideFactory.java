/*
 * Wraps KeyModule's constant true in a Dagger Factory. create always hands back the same instance,
 * and get and provide both forward to KeyModule.provide.
 */
package com.evtavio.ui.components.selection;

import dagger.internal.Factory;

public final class SettingSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create first runs, so the singleton is built lazily by
   * the JVM's class initialisation.
   */
  private static final class InstanceHolder {
    static final SettingSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

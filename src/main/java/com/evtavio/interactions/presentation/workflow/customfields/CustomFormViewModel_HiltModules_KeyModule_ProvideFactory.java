/*
 * Wraps KeyModule's constant true as a Dagger Factory of Boolean. get and provide both delegate to
 * KeyModule.provide, and create hands out one shared instance.
 */
package com.evtavio.interactions.presentation.workflow.customfields;

import dagger.internal.Factory;

public final class CustomFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the shared instance the first time create runs, and JVM class
   * initialisation ensures it is built only once.
   */
  private static final class InstanceHolder {
    static final CustomFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

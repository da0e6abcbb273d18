/*
 * Wraps KeyModule's constant true as a Dagger Factory of Boolean. get and provide both delegate to
 * KeyModule.provide, and create always returns the same holder instance.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate;

import dagger.internal.Factory;

public final class DemographicsUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DemographicsUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DemographicsUpdateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holding the instance in a nested class delays creating it until the first create call, and JVM
   * class initialisation makes it a single instance.
   */
  private static final class InstanceHolder {
    static final DemographicsUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DemographicsUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

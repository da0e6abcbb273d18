/*
 * Exposes PidIssuersViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean. get()
 * boxes its true result, and create hands back one shared instance.
 */
package com.evtavio.interactions.presentation.pid.issuers;

import dagger.internal.Factory;

@SuppressWarnings({
    "cast",
    "deprecation"
})
public final class PidIssuersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PidIssuersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PidIssuersViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM builds INSTANCE the first time create touches this holder class, and class
  // initialization makes that happen only once.
  private static final class InstanceHolder {
    static final PidIssuersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PidIssuersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies true for the QR view model's KeyModule entry via one shared factory: create returns the
 * holder's instance, built on first use, and get boxes what provide returns from
 * KeyModule.provide.
 */
package com.evtavio.interactions.presentation.connection.qr;

import dagger.internal.Factory;

public final class AddNewConnectionQRViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddNewConnectionQRViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddNewConnectionQRViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddNewConnectionQRViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddNewConnectionQRViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

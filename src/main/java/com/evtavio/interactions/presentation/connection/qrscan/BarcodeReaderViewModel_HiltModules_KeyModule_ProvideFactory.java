/*
 * Supplies true for the barcode view model's KeyModule entry via one shared factory: create
 * returns the holder's instance, built on first use, and get boxes what provide returns from
 * KeyModule.provide.
 */
package com.evtavio.interactions.presentation.connection.qrscan;

import dagger.internal.Factory;

public final class BarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarcodeReaderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

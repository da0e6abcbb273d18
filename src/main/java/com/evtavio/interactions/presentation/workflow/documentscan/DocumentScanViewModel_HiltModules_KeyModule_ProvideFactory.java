/*
 * Dagger factory for KeyModule's map entry: get boxes the boolean from provide, which forwards to
 * KeyModule.provide and so always yields true. create returns one shared instance.
 */
package com.evtavio.interactions.presentation.workflow.documentscan;

import dagger.internal.Factory;

public final class DocumentScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final DocumentScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

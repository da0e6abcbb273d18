/*
 * Presents KeyModule's key-set entry to Dagger as a Factory<Boolean>: get() boxes provide(), which
 * forwards to KeyModule.provide() and so always yields true. A single shared instance comes from
 * create() through a lazily loaded holder.
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen;

import dagger.internal.Factory;

public final class DrawSignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DrawSignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DrawSignatureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DrawSignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrawSignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

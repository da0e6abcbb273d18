/*
 * Hands KeyModule's constant flag to Dagger as a Boolean. create() returns one lazily created
 * shared instance. get() boxes the result of provide(), which forwards to KeyModule.provide() and
 * so always yields true, whichever instance is used.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument;

import dagger.internal.Factory;

public final class SignDocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignDocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignDocumentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SignDocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignDocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

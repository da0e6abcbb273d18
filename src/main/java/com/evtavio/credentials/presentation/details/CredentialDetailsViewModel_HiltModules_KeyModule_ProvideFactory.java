/*
 * Supplies the key-set entry for CredentialDetailsViewModel. create returns one shared instance
 * from InstanceHolder, and get boxes the true given by KeyModule.provide.
 */
package com.evtavio.credentials.presentation.details;

import dagger.internal.Factory;

public final class CredentialDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CredentialDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CredentialDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder only on the first create call builds the shared instance lazily, with the
   * class-loading rules keeping it thread-safe and lock-free.
   */
  private static final class InstanceHolder {
    static final CredentialDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CredentialDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

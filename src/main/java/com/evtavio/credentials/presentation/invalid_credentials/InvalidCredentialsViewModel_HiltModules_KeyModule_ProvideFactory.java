/*
 * Supplies the key-set entry for InvalidCredentialsViewModel. create returns one shared instance
 * from InstanceHolder, and get boxes the true value from KeyModule.provide.
 */
package com.evtavio.credentials.presentation.invalid_credentials;

import dagger.internal.Factory;

public final class InvalidCredentialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InvalidCredentialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InvalidCredentialsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder initializes only when create first reaches it, so the shared instance is built
   * lazily, and class initialization keeps that thread-safe without locks.
   */
  private static final class InstanceHolder {
    static final InvalidCredentialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvalidCredentialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

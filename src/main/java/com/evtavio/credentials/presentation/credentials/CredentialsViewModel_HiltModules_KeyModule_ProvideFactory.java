/*
 * Provides the key-set marker for CredentialsViewModel. get and provide both delegate to
 * KeyModule.provide, which always returns true. create hands out a single shared factory held in a
 * nested holder class that is initialised on first use.
 */
package com.evtavio.credentials.presentation.credentials;

import dagger.internal.Factory;

public final class CredentialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CredentialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CredentialsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CredentialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CredentialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

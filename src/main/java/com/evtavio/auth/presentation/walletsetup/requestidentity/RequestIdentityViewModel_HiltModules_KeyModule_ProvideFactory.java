/*
 * Provides KeyModule's constant true, boxed as Boolean for the key set map; create returns one
 * shared factory, built by the nested holder class on first use, since the factory has no state.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity;

import dagger.internal.Factory;

public final class RequestIdentityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RequestIdentityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RequestIdentityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RequestIdentityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestIdentityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

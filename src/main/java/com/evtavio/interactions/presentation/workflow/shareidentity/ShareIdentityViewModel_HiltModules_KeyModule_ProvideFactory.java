/*
 * Wraps KeyModule's key-set entry as a Factory<Boolean>: get() boxes provide(), which delegates to
 * KeyModule.provide() and therefore always returns true. create() hands out one shared instance
 * from a lazily loaded holder.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity;

import dagger.internal.Factory;

public final class ShareIdentityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareIdentityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareIdentityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareIdentityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareIdentityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies a new ShareIdentityViewModel to Dagger on every get() call, using one shared factory
 * that create() returns.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity;

import dagger.internal.Factory;

public final class ShareIdentityViewModel_Factory implements Factory<ShareIdentityViewModel> {
  @Override
  public ShareIdentityViewModel get() {
    return newInstance();
  }

  public static ShareIdentityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareIdentityViewModel newInstance() {
    return new ShareIdentityViewModel();
  }

  /**
   * The holder class builds the shared factory only when create() first touches INSTANCE.
   */
  private static final class InstanceHolder {
    static final ShareIdentityViewModel_Factory INSTANCE = new ShareIdentityViewModel_Factory();
  }
}

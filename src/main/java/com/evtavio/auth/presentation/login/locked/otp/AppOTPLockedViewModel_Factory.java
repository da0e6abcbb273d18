/*
 * Creates AppOTPLockedViewModel objects through one shared factory that holds no state; each get()
 * or newInstance() call constructs a new view model, since the constructor takes no arguments.
 */
package com.evtavio.auth.presentation.login.locked.otp;

import dagger.internal.Factory;

public final class AppOTPLockedViewModel_Factory implements Factory<AppOTPLockedViewModel> {
  @Override
  public AppOTPLockedViewModel get() {
    return newInstance();
  }

  public static AppOTPLockedViewModel_Factory create() {
    // Returns the same factory every time; InstanceHolder delays building it until this first call
    // and relies on class initialization for thread safety.
    return InstanceHolder.INSTANCE;
  }

  public static AppOTPLockedViewModel newInstance() {
    return new AppOTPLockedViewModel();
  }

  private static final class InstanceHolder {
    static final AppOTPLockedViewModel_Factory INSTANCE = new AppOTPLockedViewModel_Factory();
  }
}

/*
 * Dagger factory for LogoutViewModel, which has no dependencies. create() hands out one shared
 * instance, and each get() builds a new view model.
 */
package com.evtavio.more.presentation.logout;

import dagger.internal.Factory;

public final class LogoutViewModel_Factory implements Factory<LogoutViewModel> {
  @Override
  public LogoutViewModel get() {
    return newInstance();
  }

  public static LogoutViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutViewModel newInstance() {
    return new LogoutViewModel();
  }

  private static final class InstanceHolder {
    static final LogoutViewModel_Factory INSTANCE = new LogoutViewModel_Factory();
  }
}

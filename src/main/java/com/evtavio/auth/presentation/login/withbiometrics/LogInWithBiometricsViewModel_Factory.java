/*
 * Supplies LogInWithBiometricsViewModel objects from one shared, stateless factory; get()
 * delegates to newInstance(), which calls the no-argument constructor, so every call yields a
 * separate view model.
 */
package com.evtavio.auth.presentation.login.withbiometrics;

import dagger.internal.Factory;

public final class LogInWithBiometricsViewModel_Factory implements Factory<LogInWithBiometricsViewModel> {
  @Override
  public LogInWithBiometricsViewModel get() {
    return newInstance();
  }

  public static LogInWithBiometricsViewModel_Factory create() {
    // The holder idiom builds the single factory instance only when this method first runs, with
    // class initialization keeping that thread safe.
    return InstanceHolder.INSTANCE;
  }

  public static LogInWithBiometricsViewModel newInstance() {
    return new LogInWithBiometricsViewModel();
  }

  private static final class InstanceHolder {
    static final LogInWithBiometricsViewModel_Factory INSTANCE = new LogInWithBiometricsViewModel_Factory();
  }
}

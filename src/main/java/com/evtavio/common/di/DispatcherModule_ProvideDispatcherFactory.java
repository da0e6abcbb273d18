package com.evtavio.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger's factory for DispatcherModule.provideDispatcher, in the form dagger-compiler writes for a module compiled by kotlinc.
 */
public final class DispatcherModule_ProvideDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  public static DispatcherModule_ProvideDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideDispatcher());
  }

  private static final class InstanceHolder {
    static final DispatcherModule_ProvideDispatcherFactory INSTANCE = new DispatcherModule_ProvideDispatcherFactory();
  }
}

/*
 * Dagger factory that builds MoreViewModel with a CoroutineDispatcher. Each get() call takes a
 * dispatcher from the stored provider and passes it to newInstance().
 */
package com.evtavio.more.presentation.more;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  /**
   * Held unresolved until get() runs, and then supplies the dispatcher for the MoreViewModel
   * constructor.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Private, so instances come only through create().
   */
  private MoreViewModel_Factory(Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public MoreViewModel get() {
    return newInstance(defaultDispatcherProvider.get());
  }

  public static MoreViewModel_Factory create(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new MoreViewModel_Factory(defaultDispatcherProvider);
  }

  public static MoreViewModel newInstance(CoroutineDispatcher defaultDispatcher) {
    return new MoreViewModel(defaultDispatcher);
  }
}

/*
 * Builds PidIssuersViewModel objects for Dagger. create wraps a dispatcher provider, and each
 * get() asks that provider for a CoroutineDispatcher and passes it to newInstance, which
 * constructs a new view model.
 */
package com.evtavio.interactions.presentation.pid.issuers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PidIssuersViewModel_Factory implements Factory<PidIssuersViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private PidIssuersViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PidIssuersViewModel get() {
    // A null provider is not checked at construction and only fails here, with a
    // NullPointerException.
    return newInstance(ioDispatcherProvider.get());
  }

  public static PidIssuersViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PidIssuersViewModel_Factory(ioDispatcherProvider);
  }

  public static PidIssuersViewModel newInstance(CoroutineDispatcher ioDispatcher) {
    return new PidIssuersViewModel(ioDispatcher);
  }
}

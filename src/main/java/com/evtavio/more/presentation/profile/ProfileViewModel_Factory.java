/*
 * Builds ProfileViewModel instances for Dagger. create wraps a dispatcher provider in a new
 * factory. Each get call asks that provider for a dispatcher and passes it to newInstance, which
 * calls the constructor directly.
 */
package com.evtavio.more.presentation.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private ProfileViewModel_Factory(Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The provider is queried on every get call rather than once at construction, so how
    // dispatchers are shared depends on the provider's own scoping.
    return newInstance(defaultDispatcherProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new ProfileViewModel_Factory(defaultDispatcherProvider);
  }

  public static ProfileViewModel newInstance(CoroutineDispatcher defaultDispatcher) {
    return new ProfileViewModel(defaultDispatcher);
  }
}

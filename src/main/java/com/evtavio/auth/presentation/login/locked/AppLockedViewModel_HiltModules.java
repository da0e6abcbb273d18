/*
 * Adds AppLockedViewModel to Hilt's ViewModel maps. BindsModule maps its class key to the view
 * model without a provider method, since Binds only upcasts it to ViewModel. KeyModule adds the
 * same key, mapped to true, to the key set that lists the view models Hilt can build.
 */
package com.evtavio.auth.presentation.login.locked;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link AppLockedViewModel} in the lazily keyed ViewModel maps.
 */
public final class AppLockedViewModel_HiltModules {
  private AppLockedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppLockedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppLockedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppLockedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no meaning; only the key's presence in the key-set map is used.
      return true;
    }
  }
}

/*
 * Registers FullScreenPIDViewModel with Hilt's ViewModel lookup under a lazy class key.
 * BindsModule maps that key to the ViewModel itself, and KeyModule adds the same key to the key
 * set that lists the available ViewModels.
 */
package com.evtavio.credentials.presentation.credentials.pid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FullScreenPIDViewModel_HiltModules {
  private FullScreenPIDViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FullScreenPIDViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FullScreenPIDViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FullScreenPIDViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; only the key's presence in the set matters.
      return true;
    }
  }
}
